/*
 * Second half of the scan cycle driven by ScanTimer. After a one-second pause it starts scanning
 * again with the caller's settings, sends ScanStarted to the flow's collectors, and launches a new
 * ScanTimer in the flow's scope.
 */
package com.dorsavia.turboconnect.bluetooth.central

import android.annotation.SuppressLint
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.pubsub.ScanEvent
import com.dorsavia.turboconnect.pubsub.ScanStarted
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("MissingPermission")
internal suspend fun ScanRestart(
    scanCallback: ScanCallback,
    scanSettings: ScanSettings,
    manager: BluetoothCentralManager,
    filters: List<ScanFilter>,
    flow: ProducerScope<ScanEvent>
) {
    delay(1000)
    Log.d("scanning timeout, restarting scan")

    manager.bluetoothAdapter.bluetoothLeScanner?.startScan(
        filters,
        scanSettings,
        scanCallback
    )

    // trySend does not suspend and its result is not checked, so an event the channel refuses is
    // dropped.
    flow.trySend(ScanStarted)

    flow.launch {
        ScanTimer(scanCallback, scanSettings, manager, filters, flow)
    }
}
