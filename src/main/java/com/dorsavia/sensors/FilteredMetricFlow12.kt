package com.dorsavia.sensors

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.bike.Resource

// Passes on only the Resource.Success<*> values of the upstream flow.
@Suppress("UNUSED")
internal class FilteredMetricFlow12(private val upstream: Flow<*>) : Flow<Resource.Success<*>> {
    /**
     * Every collect starts a new upstream collection; values of other types are dropped, never
     * failed on.
     */
    override suspend fun collect(collector: FlowCollector<Resource.Success<*>>) {
        upstream.collect(FilteredMetricCollector12<Any?>(collector))
    }
}
