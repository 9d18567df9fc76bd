/*
 * Maps an upstream flow of booleans to SetIsFollowingLocation states, one for each value. The
 * upstream flow emits into a wrapping collector that builds the state and passes it downstream.
 */
package com.dorsavia.android.ui.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocationFlow(private val upstream: Flow<Boolean>) : Flow<MapUiState.SetIsFollowingLocation> {

    class LocationFlowCollector(private val downstream: FlowCollector<MapUiState.SetIsFollowingLocation>) :
        FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // Every value is forwarded, including repeats, so true becomes following = true.
            downstream.emit(MapUiState.SetIsFollowingLocation(following = value))

        }
    }

    override suspend fun collect(collector: FlowCollector<MapUiState.SetIsFollowingLocation>) {
        upstream.collect(LocationFlowCollector(collector))
    }

}
