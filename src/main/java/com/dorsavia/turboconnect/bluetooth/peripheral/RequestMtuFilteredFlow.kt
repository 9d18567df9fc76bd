package com.dorsavia.turboconnect.bluetooth.peripheral

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Collects the upstream flow, passing on only MtuChanged events.
class RequestMtuFilteredFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {

    /**
     * A fresh filtering collector per collect keeps separate collections independent.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(RequestMtuFilteredCollector(collector))
    }
}
