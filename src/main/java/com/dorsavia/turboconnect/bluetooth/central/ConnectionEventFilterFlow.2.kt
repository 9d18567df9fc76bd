package com.dorsavia.turboconnect.bluetooth.central

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionEventFilterFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect wraps the caller's collector, so filtering happens per collection and the
        // upstream runs anew each time.
        upstream.collect(ConnectionEventFilterCollector(collector))
    }
}
