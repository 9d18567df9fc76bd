package com.dorsavia.android.ui.viewmodels

import com.dorsavia.bikes.database.BikeConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * This narrows a nullable connection-state flow to Connected values only.
 */
class FilterIsInstanceFlow(val upstream: Flow<BikeConnectionState?>) : Flow<BikeConnectionState.Connected> {

    /**
     * Each collection builds a fresh wrapper collector, so separate collectors never share state.
     */
    override suspend fun collect(collector: FlowCollector<BikeConnectionState.Connected>) {
        val filterIsInstanceCollector = FilterIsInstanceCollector(collector)
        upstream.collect(filterIsInstanceCollector)
    }

    class FilterIsInstanceCollector(
        val downstream: FlowCollector<BikeConnectionState.Connected>
    ) : FlowCollector<BikeConnectionState?> {

        override suspend fun emit(value: BikeConnectionState?) {
            // Null and every state other than Connected are dropped, so downstream only sees
            // connected values and never null.
            if (value is BikeConnectionState.Connected) {
                downstream.emit(value)
                return
            }
            // ignore other types
        }
    }
}
