/*
 * Adapts a collector of ConnectionEvent so it can collect an untyped flow, as
 * ConnectionEventFilterFlow does.
 */
package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.bluetooth.peripheral.ConnectionEvent
import kotlinx.coroutines.flow.FlowCollector

/* Forwards only ConnectionEvent values to the downstream collector. */

class ConnectionEventFilterCollector(
    private val collector: FlowCollector<ConnectionEvent>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null and values of other types fail the safe cast and are dropped.
        val event = value as? ConnectionEvent
        event?.let { collector.emit(it) }
    }
}
