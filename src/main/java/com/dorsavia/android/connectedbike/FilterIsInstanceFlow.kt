/*
 * Passes on only the Resource.Success values of an untyped flow, so the value-unwrapping flows
 * placed after it can cast each value to Resource.Success.
 */
package com.dorsavia.android.connectedbike

import app.bike.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilterIsInstanceFlow(private val source: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(FilterIsInstanceCollector(collector))
    }

    private class FilterIsInstanceCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Any other value is dropped without reaching the downstream collector.
            if (value is Resource.Success<*>) {
                collector.emit(value)
            }
        }
    }
}
