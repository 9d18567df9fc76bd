/*
 * Wraps another collector and passes on only BikeConnectionState.Disconnected values to it,
 * silently dropping every other emitted value.
 */
package com.dorsavia.android.connectedbike

import com.dorsavia.bikes.database.BikeConnectionState
import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstanceCollector<T>(val upstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is BikeConnectionState.Disconnected) {
            upstream.emit(value)
        }
    }
}
