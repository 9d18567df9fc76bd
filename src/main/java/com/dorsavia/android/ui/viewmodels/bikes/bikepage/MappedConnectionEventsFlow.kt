/*
 * Wraps a flow of BikeConnectionState so each value reaches the collector as a
 * BikeConnectionEvent, with no filtering or buffering. Each collect call collects the upstream
 * through a private adapter collector.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import com.dorsavia.bikes.database.BikeConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedConnectionEventsFlow(
    private val upstream: Flow<BikeConnectionState>
) : Flow<BikeDetailsState.BikeConnectionEvent> {
    private class MappedConnectionEventsCollector(
        private val downstream: FlowCollector<BikeDetailsState.BikeConnectionEvent>
    ) : FlowCollector<BikeConnectionState> {

        override suspend fun emit(value: BikeConnectionState) {
            downstream.emit(
                BikeDetailsState.BikeConnectionEvent(bikeConnectionState = value)
            )
        }

    }
    override suspend fun collect(collector: FlowCollector<BikeDetailsState.BikeConnectionEvent>) {
        // Collection runs in the caller's coroutine, so cancellation and exceptions pass straight
        // between upstream and downstream.
        upstream.collect(MappedConnectionEventsCollector(collector))
    }
}
