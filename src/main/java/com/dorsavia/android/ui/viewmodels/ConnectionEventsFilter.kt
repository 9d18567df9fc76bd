package com.dorsavia.android.ui.viewmodels

import com.dorsavia.bikes.database.BikeConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters out all [BikeConnectionState] events that are not [BikeConnectionState.Disconnected]
 * events.
 */
class ConnectionEventsFilter(private val source: Flow<BikeConnectionState>) : Flow<BikeConnectionState> {
    /**
     * Wraps the downstream collector so only Disconnected states reach it; upstream collection is
     * unchanged.
     */
    override suspend fun collect(collector: FlowCollector<BikeConnectionState>) {
        source.collect(ConnectionEventsFilterCollector(collector))
    }

    /**
     * Used to filter out collected events that are not [BikeConnectionState.Disconnected] events.
     */
    private class ConnectionEventsFilterCollector(private val downstream: FlowCollector<BikeConnectionState>) : FlowCollector<BikeConnectionState> {
        override suspend fun emit(value: BikeConnectionState) {
            // Other connection states are dropped silently, so collectors never see connect or
            // intermediate states.
            if (value is BikeConnectionState.Disconnected) {
                downstream.emit(value)
            }
        }
    }

}
