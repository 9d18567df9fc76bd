/*
 * Narrows a stream of connection states to those for one bike. Each collect call wraps the
 * downstream collector in a BikeFilterCollector and collects the upstream flow through it.
 */
package com.dorsavia.bikes.database

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BikeFilterFlow(
    private val flow: Flow<com.dorsavia.bikes.database.BikeConnectionState>,
    private val bike: Bike
) : Flow<com.dorsavia.bikes.database.BikeConnectionState> {

    override suspend fun collect(
        collector: FlowCollector<com.dorsavia.bikes.database.BikeConnectionState>
    ) {
        flow.collect(
            BikeFilterCollector(
                collector,
                bike))
    }
}
