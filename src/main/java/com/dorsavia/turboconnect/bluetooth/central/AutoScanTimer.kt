/*
 * Bounds each auto-scan round to three minutes. AutoScanWaitLoop polls until auto-scanning ends
 * and then closes the flow. If the timeout fires first and auto-scanning is still on, the scan is
 * stopped and AutoScanRestart is launched. That launches another timer, so the scan cycles roughly
 * every three minutes plus a one-second pause.
 */
package com.dorsavia.turboconnect.bluetooth.central

import android.annotation.SuppressLint
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.pubsub.PeripheralFound
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

@SuppressLint("MissingPermission")
internal suspend fun CoroutineScope.AutoScanTimer(
    scanCallback: ScanCallback,
    manager: BluetoothCentralManager,
    filters: List<ScanFilter>,
    flow: ProducerScope<PeripheralFound>
) {
    try {
        // 180_000 ms is three minutes. The timeout cancels the wait loop during its delay, so the
        // loop's own flow.close() is never reached.
        withTimeout(180_000L) {
            AutoScanWaitLoop(manager, flow)
        }
    } catch (e: TimeoutCancellationException) {
        // stop the scan on timeout and restart it,
        // but only if auto-scanning is still active
        if (manager.isAutoScanning()) {
            Log.d("auto-connect scan timeout, restarting scan")

            manager.bluetoothAdapter.bluetoothLeScanner?.stopScan(scanCallback)

            launch {
                AutoScanRestart(scanCallback, manager, filters, flow)
            }
        } else {
            // Auto-scanning stopped between the last poll and the timeout, so the flow is closed
            // here instead.
            flow.close()
        }
    }
}
