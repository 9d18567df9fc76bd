/*
 * Builds one signal-strength flow per bike from the repository's stream for its serial number and
 * merges them, so updates from all bikes interleave as they arrive.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import com.dorsavia.bikes.database.Bike
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.merge

class BikesRrsiFlatMapLatest(
    private val interactors: MyBikesScreenInteractors
) {
    suspend fun invoke(
        collector: FlowCollector<MyBikesScreenResult>,
        it: List<Bike>
    ) {
        // This call suspends until every merged flow completes. An empty list emits nothing.
        collector.emitAll(
            it.map {
                BikeRssiFlow(
                    interactors.bikeRepository.turboWrapper.getBike(
                        it.serialNumber
                    ),
                    it
                )
            }.merge()
        )
    }
}
