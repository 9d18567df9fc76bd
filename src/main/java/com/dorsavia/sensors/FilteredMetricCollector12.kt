package com.dorsavia.sensors

import kotlinx.coroutines.flow.FlowCollector
import metrics.MetricReading.MetricSample

@Suppress("UNUSED")
internal class FilteredMetricCollector12<in T>(private val downstream: FlowCollector<MetricSample>) :
    FlowCollector<Any?> {
    /**
     * Values that are not MetricSample, null included, are skipped without emitting anything.
     */
    override suspend fun emit(value: Any?) {
        if (value is MetricSample) {
            downstream.emit(value)
        }
    }
}
