/*
 * Narrows an untyped upstream flow to ConnectionEvent values by wrapping each collector in
 * ConnectionEventFilterCollector, so each collect call starts a new collection of upstream.
 */
package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.bluetooth.peripheral.ConnectionEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConnectionEventFilterFlow(
    private val upstream: Flow<Any?>,
) : Flow<ConnectionEvent> {
    override suspend fun collect(collector: FlowCollector<ConnectionEvent>) {
        upstream.collect(ConnectionEventFilterCollector(collector))
    }
}
