package com.dorsavia.bikes.database

import kotlinx.coroutines.flow.FlowCollector

class BikeFilterCollector(
    private val collector: FlowCollector<com.dorsavia.bikes.database.BikeConnectionState>,
    private val bike: Bike
) : FlowCollector<com.dorsavia.bikes.database.BikeConnectionState> {

    override suspend fun emit(value: com.dorsavia.bikes.database.BikeConnectionState) {
        // Uses equals on the bike, so the match depends on how Bike defines equality.
        if (value.bike == bike) {
            collector.emit(value)
        }
    }
}
