/*
 * Decides where a stream of connection events ends. A Disconnected, or a ConnectFailed whose
 * status is not HciStatus.ERROR, is emitted and returns false. Every other event, including a
 * ConnectFailed with ERROR, is not emitted and returns true.
 */
package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.bluetooth.peripheral.ConnectFailed
import com.dorsavia.turboconnect.bluetooth.peripheral.ConnectionEvent
import com.dorsavia.turboconnect.bluetooth.peripheral.Disconnected
import com.dorsavia.turboconnect.bluetooth.peripheral.HciStatus
import kotlinx.coroutines.flow.FlowCollector

/* Keeps going for other events; emits a disconnect or failed connect and stops. */
class DisconnectEventFilter : suspend (FlowCollector<ConnectionEvent>, ConnectionEvent) -> Boolean {
    override suspend fun invoke(
        collector: FlowCollector<ConnectionEvent>,
        event: ConnectionEvent,
    ): Boolean {
        // Example: a ConnectFailed with ERROR passes both checks, so it returns true without being
        // emitted.
        return if ((event !is Disconnected) && (
                event !is ConnectFailed ||
                    event.status == HciStatus.ERROR
            )
        ) {
            true
        } else {
            collector.emit(event)
            false
        }
    }
}
