package com.dorsavia.android.ui.viewmodels

import app.bike.ActivityState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecordScreenInteractors {
    /**
     * Wraps each upstream state, including null, in a status update one to one, so the downstream
     * sees exactly as many emissions as the upstream produces.
     */
    private class MappedResultFlow(private val upstream: Flow<ActivityState?>): Flow<MapUiState.SmartControlStatusUpdate> {
        override suspend fun collect(collector: FlowCollector<MapUiState.SmartControlStatusUpdate>) {
            upstream.collect(MappedResultCollector(collector))
        }
    }
    /**
     * Forwards on the collecting coroutine; nothing is buffered, so a slow downstream suspends the
     * upstream.
     */
    private class MappedResultCollector(
        private val downstream: FlowCollector<MapUiState.SmartControlStatusUpdate>
    ): FlowCollector<ActivityState?> {
        override suspend fun emit(value: ActivityState?) {
            downstream.emit(MapUiState.SmartControlStatusUpdate(value))
        }
    }
}
