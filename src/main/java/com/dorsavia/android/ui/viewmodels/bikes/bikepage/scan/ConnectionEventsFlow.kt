package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import com.dorsavia.bikes.database.BikeConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts the selected-bike connection state stream into scan events, so it can be merged with the
 * other MyBikesScreenResult sources.
 */
class ConnectionEventsFlow(private val upstream: Flow<BikeConnectionState>) :
    Flow<MyBikesScreenResult.ConnectionStateUpdate> {
    override suspend fun collect(collector: FlowCollector<MyBikesScreenResult.ConnectionStateUpdate>) {
        // Each collect of this flow starts a fresh collection of upstream; nothing is shared or
        // cached between collectors.
        upstream.collect(ConnectionEventsCollector(collector))
    }
}

// Wraps each upstream connection state into a ConnectionStateUpdate event.
class ConnectionEventsCollector(private val downstream: FlowCollector<MyBikesScreenResult.ConnectionStateUpdate>) :
    FlowCollector<BikeConnectionState> {
    override suspend fun emit(value: BikeConnectionState) {
        downstream.emit(MyBikesScreenResult.ConnectionStateUpdate(value))
    }
}
