/*
 * Adapts a flow of BikeEntity lists into a flow of Bike lists by collecting upstream through a
 * wrapper that converts each emitted list before forwarding it.
 */
package com.dorsavia.bikes.database

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedBikeFlow2(val upstream: Flow<List<BikeEntity>>): Flow<List<Bike>> {
    override suspend fun collect(collector: FlowCollector<List<Bike>>) {
        upstream.collect(MappedBikeFlowCollector(collector))
    }

    class MappedBikeFlowCollector(val collector: FlowCollector<List<Bike>>): FlowCollector<List<BikeEntity>> {
        override suspend fun emit(value: List<BikeEntity>) {
            collector.emit(value.map { it.toBike() })
        }
    }
}
