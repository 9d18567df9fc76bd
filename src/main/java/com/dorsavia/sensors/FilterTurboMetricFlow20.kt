/*
 * Wraps an upstream flow so that its collector receives only Resource.Success values. Every other
 * value, null included, is silently dropped.
 */
package com.dorsavia.sensors

import app.bike.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class FilterTurboMetricFlow20(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        return upstream.collect(FilterTurboMetricCollector20(collector))
    }

    private class FilterTurboMetricCollector20<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // A null or non-Success item fails this check and returns early, so the upstream keeps
            // emitting and downstream never sees it.
            if (value !is Resource.Success<*>) return
            collector.emit(value)
        }
    }
}
