package com.dorsavia.sensors

import app.bike.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only upstream values that are Resource.Success instances; nulls and every other
 * type are dropped, so collectors never see null.
 */
internal class FilterInstanceFlow22<out T : Any>(
    private val upstream: Flow<T?>,
) : Flow<T> {
    private class FilterInstanceCollector22<in T : Any>(
        private val collector: FlowCollector<T>,
    ) : FlowCollector<T?> {
        override suspend fun emit(value: T?) {
            if (value is Resource.Success<*>) {
                collector.emit(value)
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(FilterInstanceCollector22(collector))
    }
}
