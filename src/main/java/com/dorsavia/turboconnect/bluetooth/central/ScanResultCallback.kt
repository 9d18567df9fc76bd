/*
 * Publishes each scan result as a PeripheralFound event after recording the peripheral in the
 * manager's scannedPeripherals map. A failure becomes one ScanFailed event, after which the
 * channel is closed.
 */
package com.dorsavia.turboconnect.bluetooth.central

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult

import com.dorsavia.turboconnect.bluetooth.peripheral.ScanFailure
import com.dorsavia.turboconnect.pubsub.PeripheralFound
import com.dorsavia.turboconnect.pubsub.ScanEvent
import com.dorsavia.turboconnect.pubsub.ScanFailed

import kotlinx.coroutines.channels.SendChannel

class ScanResultCallback(
    private val manager: BluetoothCentralManager,
    private val sink: SendChannel<ScanEvent>,
) : ScanCallback() {
    override fun onScanResult(result_type: Int, scanResult: ScanResult) {
        val peripheral = manager.getPeripheral(scanResult.device)
        // Keyed by address, so a device seen again replaces its earlier entry.
        manager.scannedPeripherals[scanResult.device.address] = peripheral

        sink.trySend(PeripheralFound(peripheral, scanResult))
    }

    override fun onScanFailed(error_code: Int) {
        // Sent before closing because trySend on a closed channel fails and the failure would be
        // lost.
        ScanFailed(ScanFailure.fromValue(error_code))
            .let(sink::trySend)
            .run { sink.close() }
    }
}
