/*
 * Forwards auto-connect scan hits to a channel as PeripheralFound events. A result is dropped
 * unless the manager is auto-scanning and the device address is among its unconnected peripherals.
 * A scan failure is logged and closes the channel, which ends the stream for its receiver.
 */
package com.dorsavia.turboconnect.bluetooth.central

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult

import com.dorsavia.turboconnect.bluetooth.peripheral.ScanFailure
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.pubsub.PeripheralFound

import kotlinx.coroutines.channels.SendChannel

internal class AutoConnectScanCallback(
    private val manager: BluetoothCentralManager,
    private val sink: SendChannel<PeripheralFound>,
) : ScanCallback() {
    override fun onScanResult(result_type: Int, scanResult: ScanResult) {
            if (!manager.isAutoScanning()) {
                return
        }
        Log.d("peripheral with address '${scanResult.device.address}' found")

        val peripheral = manager
            .unconnectedPeripherals[scanResult.device.address]
            ?.let { PeripheralFound(it, scanResult) }
            ?: return

        // trySend never suspends inside the callback; if the channel is full or closed the hit is
        // lost.
        sink.trySend(peripheral)
        }

        override fun onScanFailed(error_code: Int) {
        val scanFailure = ScanFailure.fromValue(error_code)
        Log.e("autoConnect scan failed with error code $error_code ($scanFailure)"
        )

        sink.close()
    }
}
