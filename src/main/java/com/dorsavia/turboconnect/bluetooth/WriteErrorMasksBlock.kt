/*
 * Suspending block that asks a peripheral controller to write its error masks and returns the
 * controller's byte-array result as is.
 */
package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheralController
import com.dorsavia.turboconnect.model.Result

class WriteErrorMasksBlock : suspend (BluetoothPeripheralController) -> Result<ByteArray> {
    override suspend fun invoke(controller: BluetoothPeripheralController): Result<ByteArray> =
        controller.writeErrorMasks()
}
