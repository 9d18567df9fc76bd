/*
 * Routes each central Bluetooth event to the manager. State events go to the Bluetooth state
 * publisher, a PeripheralFound goes to scan-result processing, and other scan events go to the
 * scan event publisher. Peripheral state updates go to the manager's state handling, and any other
 * event is dropped.
 */
package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothCentralEvent
import com.dorsavia.turboconnect.pubsub.BluetoothStateEvent
import com.dorsavia.turboconnect.pubsub.BluetoothStateOn
import com.dorsavia.turboconnect.pubsub.PeripheralFound
import com.dorsavia.turboconnect.pubsub.PeripheralStateUpdate
import com.dorsavia.turboconnect.pubsub.ScanEvent
import kotlinx.coroutines.flow.FlowCollector

internal class CentralEventCollector(
    private val manager: BluetoothManager,
) : FlowCollector<BluetoothCentralEvent> {
    override suspend fun emit(value: BluetoothCentralEvent) {
        if (value is BluetoothStateEvent) {
            if (value is BluetoothStateOn) {
                // Auto-connect is retried before the On state is sent to subscribers.
                manager.retryAutoConnect()
            }
            manager.bluetoothStatePublisher.send(value)
        } else if (value is ScanEvent) {
            if (value is PeripheralFound) {
                manager.processScanResult(value.peripheral, value.scanResult)
            } else {
                manager.scanEventPublisher.send(value)
            }
        } else if (value is PeripheralStateUpdate) {
            manager.processPeripheralStateUpdate(value)
        }
    }
}
