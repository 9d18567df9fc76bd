/*
 * Unwraps the Float payload of each Resource.Success emitted by the speed metric stream, feeding
 * the speed input of the auto-start check.
 */
package com.dorsavia.android.connectedbike

import app.bike.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SpeedFlow(private val source: AutoStartMetricsFlow) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        source.collect(SpeedCollector(collector))
    }

    private class SpeedCollector(private val collector: FlowCollector<Float>) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Any value that is not a Resource.Success makes this cast throw, ending collection.
            collector.emit((value as Resource.Success<Float>).value)
        }
    }
}
