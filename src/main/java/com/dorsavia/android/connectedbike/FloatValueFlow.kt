/*
 * Unwraps the Float payload from each Resource.Success coming out of a FilterIsInstanceFlow; here
 * it carries rider input power.
 */
package com.dorsavia.android.connectedbike

import app.bike.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FloatValueFlow(private val source: FilterIsInstanceFlow) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        source.collect(FloatValueCollector(collector))
    }

    private class FloatValueCollector(private val collector: FlowCollector<Float>) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // The cast holds because the source lets only Resource.Success values through.
            collector.emit((value as Resource.Success<Float>).value)
        }
    }
}
