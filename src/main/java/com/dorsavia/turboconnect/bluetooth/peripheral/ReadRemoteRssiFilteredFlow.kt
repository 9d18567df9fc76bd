package com.dorsavia.turboconnect.bluetooth.peripheral

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Collects the upstream flow, passing on only RemoteRssi events.
class ReadRemoteRssiFilteredFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {

    /**
     * Wraps every collector, so collectors downstream never receive events other than RemoteRssi.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ReadRemoteRssiFilteredCollector(collector))
    }
}
