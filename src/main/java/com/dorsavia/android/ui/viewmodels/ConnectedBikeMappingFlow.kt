/*
 * Exposes a timer-state flow as a flow of map updates, handing collection to the source through a
 * ConnectedBikeMappingCollector.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.connectedbike.AutoEndTimerState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps Flow<AutoEndTimerState> to Flow<AutoEndUpdate>.
 */
internal class ConnectedBikeMappingFlow(
    private val source: Flow<AutoEndTimerState>
) : Flow<MapUiState.AutoEndUpdate> {
    override suspend fun collect(collector: FlowCollector<MapUiState.AutoEndUpdate>) {
        // Each call starts its own collection of the source.
        source.collect(ConnectedBikeMappingCollector(collector))
    }
}
