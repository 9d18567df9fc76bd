package com.dorsavia.turboconnect.bluetooth.peripheral

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Collects the upstream flow through the readPhy filtering collector.
class ReadPhyFilteredFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {

    /**
     * Each collect wraps the collector anew, so no filter state is shared between collectors.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(PhyReadCollector<Any?>(collector))
    }
}
