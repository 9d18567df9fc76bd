package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheralController
import com.dorsavia.turboconnect.model.BikeParameter

/**
 * Reads one parameter through the controller. Set bypassCache to ask for a fresh read instead of a
 * cached value.
 */
class ReadParameterBlock(
    private val parameter: BikeParameter,
    private val bypassCache: Boolean,
) : suspend BluetoothPeripheralController.() -> Any? {
    override suspend fun invoke(controller: BluetoothPeripheralController): Any? =
        controller.readParameter(parameter, bypassCache)
}
