/*
 * Filters an upstream flow of arbitrary values down to its Resource.Success items, typed as
 * Resource.Success<Boolean>. Each collect call routes upstream items through a wrapping collector
 * that forwards matches and drops anything else.
 */
package com.dorsavia.sensors

import app.bike.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredMetricFlowAlt(private val upstream: Flow<Any>) : Flow<Resource.Success<Boolean>> {

    override suspend fun collect(collector: FlowCollector<Resource.Success<Boolean>>) {
        upstream.collect(FilteredMetricCollectorAlt(collector))
    }

    class FilteredMetricCollectorAlt(
        private val collector: FlowCollector<Resource.Success<Boolean>>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {

            // Only the Success wrapper is tested; erasure means a Success carrying a non-Boolean
            // payload is not rejected here.
            when (value) {
                is Resource.Success<*> -> value as Resource.Success<Boolean>
                else -> null
            }?.let { collector.emit(it) }
        }
    }
}
