/*
 * Maps each upstream list of bikes to ScannedBike2 values, copying name, address and rssi.
 */
package com.dorsavia.turbowrapper

import app.bike.ScannedBike2
import com.dorsavia.turboconnect.model.Bike
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ScannedBikesFlow(
    private val upstream: Flow<List<Bike>>
) : Flow<List<ScannedBike2>> {
    override suspend fun collect(collector: FlowCollector<List<ScannedBike2>>) {
        upstream.collect(ScannedBikesCollector(collector))
    }

    class ScannedBikesCollector(
        private val collector: FlowCollector<List<ScannedBike2>>
    ) : FlowCollector<List<Bike>> {

        override suspend fun emit(value: List<Bike>) {
            // Keeps the same order and size, so an empty upstream list emits an empty list.
            val bikes = value.map {
                ScannedBike2(it.name, it.address, it.rssi)
            }
            collector.emit(bikes)
        }
    }
}
