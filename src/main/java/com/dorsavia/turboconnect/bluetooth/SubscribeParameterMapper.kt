package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheralController
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.Success

/**
 * Subscribes to one parameter and wraps the controller's subscribe result in a Success.
 */
class SubscribeParameterMapper(
    private val parameter: BikeParameter,
) : (BluetoothPeripheralController) -> Success<*> {
    override fun invoke(controller: BluetoothPeripheralController): Success<*> =
        Success(controller.subscribe(parameter))
}
