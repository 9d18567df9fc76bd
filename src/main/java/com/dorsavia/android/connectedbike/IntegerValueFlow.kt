/*
 * Unwraps the Int payload of each Resource.Success emitted by its source, turning the cadence
 * metric stream into plain integers.
 */
package com.dorsavia.android.connectedbike

import app.bike.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IntegerValueFlow(private val source: AutoStartMetricsFlow2) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(IntegerValueCollector(collector))
    }

    private class IntegerValueCollector(private val collector: FlowCollector<Int>) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // A value that is not a Resource.Success, including null, makes this cast throw, which
            // ends collection with that exception.
            collector.emit((value as Resource.Success<Int>).value)
        }
    }
}
