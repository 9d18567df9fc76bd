/*
 * Turns a stream of connection states into a stream of their bikes by wrapping the downstream
 * collector, so each upstream state is passed on as its bike, one for one, unfiltered.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.bikes.database.Bike
import com.dorsavia.bikes.database.BikeConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConnectionEventsFlow2(
    private val upstream: Flow<BikeConnectionState>
) : Flow<Bike> {

    override suspend fun collect(collector: FlowCollector<Bike>) {
        // Each collect call starts a fresh collection of upstream.
        upstream.collect(ConnectionEventsCollector(collector))
    }

    class ConnectionEventsCollector(
        private val downstream: FlowCollector<Bike>
    ) : FlowCollector<BikeConnectionState> {

        override suspend fun emit(value: BikeConnectionState) {
            downstream.emit(value.bike)
        }
    }
}
