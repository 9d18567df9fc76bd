/*
 * Streams lock statuses from the repository's bike lock observer into page states, using the given
 * bike for the lock-enabled check.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import com.dorsavia.bikes.database.Bike
import kotlinx.coroutines.flow.FlowCollector

class BikeLockChangesContinuation(private val interactors: BikeDetailsInteractors) {
    suspend operator fun invoke(flow: FlowCollector<BikeDetailsState>, bike: Bike) {
        interactors.bikeRepository.turboWrapper.bikeLock.observeBikeLockStatus()
            .collect(BikeLockStatusCollector(flow, interactors, bike))
    }
}
