package com.dorsavia.android.ui.viewmodels.bikes.status

import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeDetailsInteractors
import com.dorsavia.android.ui.viewmodels.bikes.status.BikeStatusState2.BikeFirmwareUpdatesAvailable
import kotlinx.coroutines.flow.FlowCollector

class SelectedBundleFlatMapLambda {
    // The trigger value is ignored; firmware update availability is taken from the shared bundle flow.
    suspend operator fun invoke(flowCollector: FlowCollector<BikeFirmwareUpdatesAvailable>, it: Boolean) {
        // Suspends until the shared flow completes, so the caller's flatMap stays inside this
        // collection for as long as bundles arrive.
        BikeDetailsInteractors.replayFlow.collect(OutdatedStatusFlow(flowCollector))
    }
}
