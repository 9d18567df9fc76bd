/*
 * Wraps a parameter read that carries a string value as a suspending block over a peripheral
 * controller. Invoking it passes the bound parameter and value to controller.readParameter and
 * returns its result.
 */
package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheralController
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.BikeParameter

class ReadParameterWithValueBlock(
    private val parameter: BikeParameter,
    private val value: String,
) : suspend (BluetoothPeripheralController) -> Result<ParameterValue> {
    override suspend fun invoke(controller: BluetoothPeripheralController): Result<ParameterValue> =
        controller.readParameter(parameter, value)
}
