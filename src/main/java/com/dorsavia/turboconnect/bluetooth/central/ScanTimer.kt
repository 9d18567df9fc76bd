/*
 * Bounds each scan round to three minutes. ScanWaitLoop polls until scanning stops and then closes
 * the flow. If the timeout fires while scanning is still active, the scan is stopped, ScanStopped
 * is sent, scannedPeripherals is emptied and ScanRestart is launched; ScanRestart sends
 * ScanStarted and arms the next timer.
 */
package com.dorsavia.turboconnect.bluetooth.central

import android.annotation.SuppressLint
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.pubsub.ScanEvent
import com.dorsavia.turboconnect.pubsub.ScanStopped
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

@SuppressLint("MissingPermission")
internal suspend fun CoroutineScope.ScanTimer(
    scanCallback: ScanCallback,
    scanSettings: ScanSettings,
    manager: BluetoothCentralManager,
    filters: List<ScanFilter>,
    flow: ProducerScope<ScanEvent>
) {
    try {
        // stop the wait loop after 180s (3m)
        withTimeout(180_000L) {
            ScanWaitLoop(manager, flow)
        }
    } catch (e: TimeoutCancellationException) {
        // If scanning ended just before the timeout, the cancelled wait loop never reached its
        // close, so the else branch closes the flow.
        if (manager.isScanning()) {
            manager.bluetoothAdapter.bluetoothLeScanner?.stopScan(scanCallback)
            flow.trySend(ScanStopped)
            Log.d("scanning timeout, scan stopped")

            // clear result list before restarting
            manager.scannedPeripherals.clear()

            launch {
                ScanRestart(scanCallback, scanSettings, manager, filters, flow)
            }
        } else {
            flow.close()
        }
    }
}
