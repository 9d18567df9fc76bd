package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheralController

/**
 * Runs the controller's error-mask write, which takes no arguments.
 */
class WriteErrorMasksBlock : suspend BluetoothPeripheralController.() -> Any? {
    override suspend fun invoke(controller: BluetoothPeripheralController): Any? =
        controller.writeErrorMasks()
}
