/*
 * Narrows an untyped upstream flow to its Resource.Success items, in their original order.
 */
package com.dorsavia.android.connectedbike

import app.bike.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AutoStartMetricsFlow2(
    @JvmField val upstream: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Only pass on successful resources
        upstream.collect { resource ->
            if (resource is Resource.Success<*>) {
                // Null and non-success values never reach the collector.
                collector.emit(resource)
            }
        }
    }
}
