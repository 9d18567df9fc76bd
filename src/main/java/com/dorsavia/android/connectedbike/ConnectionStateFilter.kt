/*
 * Passes only BikeConnectionState.Connected values to the downstream collector. Every other state,
 * and null, is dropped, so downstream work runs only on connect.
 */
package com.dorsavia.android.connectedbike

import com.dorsavia.bikes.database.BikeConnectionState
import kotlinx.coroutines.flow.FlowCollector

class ConnectionStateFilter(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is BikeConnectionState.Connected) {
            downstream.emit(value)
        }
    }
}
