/*
 * Turns each upstream bike-list emission into the current RSSI of one bike, looked up by bikeId
 * through the wrapper's scanner.
 */
package com.dorsavia.turbowrapper

import com.dorsavia.turboconnect.model.Bike
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BikeRssiFlow(
    private val upstream: Flow<List<Bike>>,
    private val context: TurboWrapperImpl,
    private val bikeId: String
) : Flow<Int?> {

    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(BikeRssiCollector(collector, context, bikeId))
    }

    class BikeRssiCollector(
        private val collector: FlowCollector<Int?>,
        private val context: TurboWrapperImpl,
        private val bikeId: String
    ) : FlowCollector<List<Bike>> {

        override suspend fun emit(value: List<Bike>) {
            // The emitted list is only a trigger and is not searched. The value is null when the
            // scanner lookup finds nothing.
            val rssi = context.turboScanner.findBikeByName(bikeId)?.rssi
            collector.emit(rssi)
        }
    }
}
