/*
 * Wraps a source flow so that only Resource.Success values reach the collector. Every other value,
 * including null, is dropped silently while the source keeps being collected.
 */
package com.dorsavia.android.connectedbike

import app.bike.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AutoStartMetricsFlow(private val source: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(AutoStartMetricsCollector(collector))
    }

    class AutoStartMetricsCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            if (value is Resource.Success<*>) {
                downstream.emit(value)
            }
        }
    }
}
