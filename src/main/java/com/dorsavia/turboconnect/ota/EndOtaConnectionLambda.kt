/*
 * Ends an OTA session for one peripheral by cancelling its connection on the manager's central
 * first, then telling the OTA repository the session has ended.
 */
package com.dorsavia.turboconnect.ota

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheralController

internal class EndOtaConnectionLambda(
    private val manager: OtaManager,
) {
    suspend operator fun invoke(controller: BluetoothPeripheralController) = run {
        manager.central.cancelConnection(controller.peripheral)
        manager.otaRepository.endOta()
    }
}
