/*
 * Turns a stream of bike connection states into a stream of disconnect reasons by collecting the
 * source and forwarding the reason carried by each state.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.bikes.database.BikeConnectionState as ConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.bike.DisconnectReason

class ConnectionEventsFlow(
    private val source: ConnectionEventsFilter
) : Flow<DisconnectReason> {
    override suspend fun collect(collector: FlowCollector<DisconnectReason>) {
        source.collect(object : FlowCollector<ConnectionState> {
            override suspend fun emit(value: ConnectionState) {
                // Every state is cast to Disconnected, so the source must emit only disconnected
                // states; any other state throws ClassCastException.
                collector.emit((value as ConnectionState.Disconnected).bikeDisconnectReason)
            }
        })
    }
}
