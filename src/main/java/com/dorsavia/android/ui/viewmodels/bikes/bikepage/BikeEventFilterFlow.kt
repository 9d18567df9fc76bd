/*
 * Narrows a stream of bike connection states to its Connected values, dropping all others; it
 * collects the upstream anew on each collect call.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import com.dorsavia.bikes.database.BikeConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BikeEventFilterFlow(
    private val upstream: Flow<BikeConnectionState>,
) : Flow<BikeConnectionState.Connected> {
    override suspend fun collect(collector: FlowCollector<BikeConnectionState.Connected>) {
        upstream.collect { connectionState ->
            if (connectionState is BikeConnectionState.Connected) {
                collector.emit(connectionState)
            }
        }
    }
}
