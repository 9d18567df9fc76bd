/*
 * Wraps a parameter write as a suspending block over a peripheral controller. Invoking it forwards
 * the bound parameter and string value to controller.writeParameter and returns its result.
 */
package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheralController
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.BikeParameter

class WriteParameterBlock(
    private val parameter: BikeParameter,
    private val value: String,
) : suspend (BluetoothPeripheralController) -> Result<ParameterValue> {
    override suspend fun invoke(controller: BluetoothPeripheralController): Result<ParameterValue> =
        controller.writeParameter(parameter, value)
}
