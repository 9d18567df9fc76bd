/*
 * Begins a new auto-scan round after AutoScanTimer has stopped the scan. It waits one second,
 * restarts scanning with the manager's low-power settings, and then arms a fresh timer.
 */
package com.dorsavia.turboconnect.bluetooth.central

import android.annotation.SuppressLint
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import com.dorsavia.turboconnect.pubsub.PeripheralFound
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("MissingPermission")
internal suspend fun AutoScanRestart(
    scanCallback: ScanCallback,
    manager: BluetoothCentralManager,
    filters: List<ScanFilter>,
    flow: ProducerScope<PeripheralFound>
) {
    delay(1000)

    manager.bluetoothAdapter.bluetoothLeScanner?.startScan(
        filters,
        manager.lowPowerScanSettings,
        scanCallback
    )

    // The timer is launched in the flow's scope, so it runs as a child of the producer and is
    // cancelled along with it.
    flow.launch {
        AutoScanTimer(scanCallback, manager, filters, flow)
    }
}
