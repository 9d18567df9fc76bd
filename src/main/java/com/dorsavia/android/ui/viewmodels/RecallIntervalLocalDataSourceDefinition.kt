package com.dorsavia.android.ui.viewmodels

import com.dorsavia.bikes.database.BikeConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that re-emits only the Connected states of the upstream connection flow, in upstream
 * order; every other state is dropped.
 */
class RecallIntervalLocalDataSourceDefinition(
    private val upstream: Flow<BikeConnectionState>,
) : Flow<BikeConnectionState> {
    override suspend fun collect(collector: FlowCollector<BikeConnectionState>) {
        // Collecting starts the upstream each time; nothing is cached or shared between
        // collectors.
        upstream.collect(ConnectionEventsCollector(collector))
    }

    /**
     * Collector for connection events that only passes on [BikeConnectionState.Connected] states
     */
    private class ConnectionEventsCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            if (value is BikeConnectionState.Connected) {
                downstream.emit(value)
            }
        }

    }

}
