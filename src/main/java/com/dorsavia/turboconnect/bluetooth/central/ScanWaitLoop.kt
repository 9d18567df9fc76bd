/*
 * Polls isScanning every 100 ms and closes the flow once it returns false, ending the ScanEvent
 * stream. ScanTimer cancels this loop when its timeout fires.
 */
package com.dorsavia.turboconnect.bluetooth.central

import android.annotation.SuppressLint
import com.dorsavia.turboconnect.pubsub.ScanEvent
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay

@SuppressLint("MissingPermission")
internal suspend fun ScanWaitLoop(manager: BluetoothCentralManager, flow: ProducerScope<ScanEvent>) {
    while (manager.isScanning()) {
        delay(100L)
    }

    flow.close()
}
