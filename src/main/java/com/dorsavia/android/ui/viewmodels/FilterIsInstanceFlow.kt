package com.dorsavia.android.ui.viewmodels

import com.dorsavia.bikes.database.BikeConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * This narrows a nullable connection-state flow to Connected2 values only.
 */
class FilterIsInstanceFlow(val upstream: Flow<BikeConnectionState?>) : Flow<BikeConnectionState.Connected2> {

    /**
     * Each collection builds a fresh wrapper collector, so separate collectors never share state.
     */
    override suspend fun collect(collector: FlowCollector<BikeConnectionState.Connected2>) {
        val filterIsInstanceCollector = FilterIsInstanceCollector(collector)
        upstream.collect(filterIsInstanceCollector)
    }

    class FilterIsInstanceCollector(
        val downstream: FlowCollector<BikeConnectionState.Connected2>
    ) : FlowCollector<BikeConnectionState?> {

        override suspend fun emit(value: BikeConnectionState?) {
            // Null and every state other than Connected2 are dropped, so downstream only sees
            // connected values and never null.
            if (value is BikeConnectionState.Connected2) {
                downstream.emit(value)
                return
            }
            // ignore other types
        }
    }
}
