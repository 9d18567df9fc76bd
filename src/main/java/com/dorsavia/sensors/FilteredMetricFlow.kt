/*
 * Passes through only the Resource.Success items of an upstream flow of arbitrary values, typed as
 * Resource.Success<Int>. Each collect call wraps the downstream collector in a filtering collector
 * that silently drops every other item.
 */
package com.dorsavia.sensors

import app.bike.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredMetricFlow(private val upstream: Flow<Any>) : Flow<Resource.Success<Int>> {


    override suspend fun collect(collector: FlowCollector<Resource.Success<Int>>) {
        upstream.collect(FilteredMetricCollector(collector))
    }

    class FilteredMetricCollector(
        private val collector: FlowCollector<Resource.Success<Int>>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {

            // Generic arguments are erased, so only the Success wrapper is tested; the payload
            // type is not checked at this cast.
            when (value) {
                is Resource.Success<*> -> value as Resource.Success<Int>
                else -> null
            }?.let { collector.emit(it) }
        }
    }
}
