/*
 * Polls every 100 ms until the manager reports that auto-scanning has ended. It then closes the
 * flow, which completes the producer for its collectors.
 */
package com.dorsavia.turboconnect.bluetooth.central

import com.dorsavia.turboconnect.pubsub.PeripheralFound
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay

internal suspend fun AutoScanWaitLoop(
    manager: BluetoothCentralManager,
    flow: ProducerScope<PeripheralFound>
) {
    while (manager.isAutoScanning()) {
        delay(100L)
    }
    flow.close()
}
