/*
 * Wraps a location flow so that each collection goes through a filtering collector, which checks
 * the manager's state again for every incoming point.
 */
package com.dorsavia.ridemanager

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes locations on only while the recording state is Saved.
internal class LatLngFilterFlow(
    private val upstream: Flow<LatLng>,
    private val manager: RideManagerImpl,
) : Flow<LatLng> {
    override suspend fun collect(collector: FlowCollector<LatLng>) {
        // Each collect starts a fresh upstream collection with a new filter around the caller's
        // collector.
        upstream.collect(LatLngFilterCollector(collector, manager))
    }

    class LatLngFilterCollector(
        private val collector: FlowCollector<LatLng>,
        private val manager: RideManagerImpl,
    ) : FlowCollector<LatLng> {
        override suspend fun emit(value: LatLng) {
            // Points that arrive in any other state are dropped, not buffered, so they are lost
            // once the state changes back.
            if (manager.stateFlow.value == RecordingState.Saved.INSTANCE) {
                collector.emit(value)
            }
        }
    }
}
