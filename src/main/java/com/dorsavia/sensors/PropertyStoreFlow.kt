/*
 * A flow that filters its upstream through PropertyStoreCollector, so its collectors see only
 * Resource.Success values.
 */
package com.dorsavia.sensors

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PropertyStoreFlow(val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect call collects upstream again.
        upstream.collect(PropertyStoreCollector(collector))
    }
}
