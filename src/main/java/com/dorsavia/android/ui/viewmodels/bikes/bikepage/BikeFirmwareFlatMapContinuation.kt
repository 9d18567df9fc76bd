package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import com.dorsavia.bikes.database.BikeConnectionState
import kotlinx.coroutines.flow.FlowCollector

class BikeFirmwareFlatMapContinuation(
    private val interactors: BikeDetailsInteractors
) {

    // for each connected state, follows the firmware bundles flow and picks a bundle on every update
    suspend fun invoke(collector: FlowCollector<Unit>, connection: BikeConnectionState) {
        // A new firmware bundles subscription starts for every connected state passed in; the
        // connection value itself is not read.
        val flow = interactors.bikeRepository.bikeApi.observeMeasurements()
        // Suspends until the bundles flow completes, so the caller's flat map sees each connection
        // as long-lived.
        flow.collect(BikeFirmwareSelectionCollector(collector))
    }

}
