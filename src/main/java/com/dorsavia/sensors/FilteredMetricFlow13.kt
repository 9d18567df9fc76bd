package com.dorsavia.sensors

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import metrics.MetricReading.MetricSample

// Passes on only the MetricSample values of the upstream flow.
@Suppress("UNUSED")
internal class FilteredMetricFlow13(private val upstream: Flow<*>) : Flow<MetricSample> {
    /**
     * Every collect starts a new upstream collection; values of other types are dropped, never
     * failed on.
     */
    override suspend fun collect(collector: FlowCollector<MetricSample>) {
        upstream.collect(FilteredMetricCollector13<Any?>(collector))
    }
}
