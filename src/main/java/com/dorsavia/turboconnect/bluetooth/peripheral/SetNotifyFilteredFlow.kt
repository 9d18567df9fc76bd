package com.dorsavia.turboconnect.bluetooth.peripheral

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Collects the upstream flow, passing on only DescriptorWritten events.
class SetNotifyFilteredFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {

    /**
     * Each collect gets its own filter, passing on only DescriptorWritten events.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(SetNotifyFilteredCollector(collector))
    }
}
