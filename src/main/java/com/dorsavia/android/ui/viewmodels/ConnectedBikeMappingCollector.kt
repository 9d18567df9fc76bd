/*
 * Turns each timer state it receives into one map UI update and hands it downstream, in the order
 * it was received.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.connectedbike.AutoEndTimerState

/**
 * Collector for ConnectedBikeMappingFlow: wraps each AutoEndTimerState in an AutoEndUpdate action.
 */
internal class ConnectedBikeMappingCollector<T>(
    private val collector: kotlinx.coroutines.flow.FlowCollector<MapUiState.AutoEndUpdate>
) : kotlinx.coroutines.flow.FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value of any other type makes this cast throw ClassCastException.
        val state = (value as AutoEndTimerState)
        val action = MapUiState.AutoEndUpdate(
            autoEndTimerState = state
        )
        collector.emit(action)
    }
}
