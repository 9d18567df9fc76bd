package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import com.dorsavia.bikes.database.BikeConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts the selected-bike connection state stream into scan events, so it can be merged with the
 * other ScanFlowEvent sources.
 */
class ConnectionEventsFlow(private val upstream: Flow<BikeConnectionState>) :
    Flow<ScanFlowEvent.ConnectionStateUpdate> {
    override suspend fun collect(collector: FlowCollector<ScanFlowEvent.ConnectionStateUpdate>) {
        // Each collect of this flow starts a fresh collection of upstream; nothing is shared or
        // cached between collectors.
        upstream.collect(ConnectionEventsCollector(collector))
    }
}

// Wraps each upstream connection state into a ConnectionStateUpdate event.
class ConnectionEventsCollector(private val downstream: FlowCollector<ScanFlowEvent.ConnectionStateUpdate>) :
    FlowCollector<BikeConnectionState> {
    override suspend fun emit(value: BikeConnectionState) {
        downstream.emit(ScanFlowEvent.ConnectionStateUpdate(value))
    }
}
