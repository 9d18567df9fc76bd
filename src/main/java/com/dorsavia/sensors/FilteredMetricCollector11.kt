package com.dorsavia.sensors

import kotlinx.coroutines.flow.FlowCollector
import app.bike.Resource

@Suppress("UNUSED")
internal class FilteredMetricCollector11<in T>(private val downstream: FlowCollector<Resource.Success<*>>) :
    FlowCollector<Any?> {
    /**
     * Values that are not Resource.Success<*>, null included, are skipped without emitting anything.
     */
    override suspend fun emit(value: Any?) {
        if (value is Resource.Success<*>) {
            downstream.emit(value)
        }
    }
}
