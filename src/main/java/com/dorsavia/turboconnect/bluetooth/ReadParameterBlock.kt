/*
 * Wraps a parameter read as a suspending block over a peripheral controller, binding the parameter
 * and the cache-bypass flag at construction. Invoking it forwards both to controller.readParameter
 * and returns that result as is.
 */
package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheralController
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.BikeParameter

class ReadParameterBlock(
    private val parameter: BikeParameter,
    private val bypassCache: Boolean,
) : suspend (BluetoothPeripheralController) -> Result<ParameterValue> {
    override suspend fun invoke(controller: BluetoothPeripheralController): Result<ParameterValue> =
        controller.readParameter(parameter, bypassCache)
}
