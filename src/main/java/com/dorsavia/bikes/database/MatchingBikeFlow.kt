/*
 * Adapts a stream of MowerConnectionState events into BikeConnectionState values for a given bike
 * list. Each collect call builds a new MatchingBikeCollector, so the upstream flow is collected
 * once for each downstream collector.
 */
package com.dorsavia.bikes.database

import app.bike.MowerConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MatchingBikeFlow(
    private val flow: Flow<MowerConnectionState>,
    private val bikes: List<Bike>,
    private val repository: BikeRepository
) : Flow<com.dorsavia.bikes.database.BikeConnectionState> {

    override suspend fun collect(
        collector: FlowCollector<com.dorsavia.bikes.database.BikeConnectionState>
    ) {
        flow.collect(
            MatchingBikeCollector(
                collector,
                bikes,
                repository))
    }
}
