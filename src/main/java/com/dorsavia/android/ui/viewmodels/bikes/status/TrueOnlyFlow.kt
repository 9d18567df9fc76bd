/*
 * Forwards only true values from the upstream Boolean flow; false values are dropped, and repeated
 * trues are each passed on, with no deduplication.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TrueOnlyFlow(val upstream: Flow<Boolean>) : Flow<Boolean> {

    override suspend fun collect(downstream: FlowCollector<Boolean>) = upstream.collect(TrueOnlyCollector(downstream))

    private class TrueOnlyCollector(private val downstream: FlowCollector<Boolean>): FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) downstream.emit(value)
        }
    }
}
