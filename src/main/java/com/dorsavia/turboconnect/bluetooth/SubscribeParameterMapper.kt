/*
 * Maps a peripheral controller to a Success that holds the controller's subscription flow for one
 * bound parameter. The subscribe call happens each time the mapper is invoked, and no failure path
 * is produced here.
 */
package com.dorsavia.turboconnect.bluetooth

import kotlinx.coroutines.flow.Flow
import com.dorsavia.turboconnect.model.ParameterValue

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheralController
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.Success

class SubscribeParameterMapper(
    private val parameter: BikeParameter,
) : (BluetoothPeripheralController) -> Success<Flow<ParameterValue>> {
    override fun invoke(controller: BluetoothPeripheralController): Success<Flow<ParameterValue>> =
        Success(controller.subscribe(parameter))
}
