package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

class RemoteConfigFlatMapLatest(private val interactors: BikeDetailsInteractors) {
    /**
     * Every selected bike is handed on with the same isEnabled flag; this suspends for as long as
     * the selected-bike flow keeps emitting.
     */
    suspend operator fun invoke(collector: FlowCollector<BikeSecurityRemoteConfig>, isEnabled: Boolean) {
        // Each selected bike is mapped together with the flag and forwarded to the collector
        interactors.bikeRepository.observeBikeEntities().filterNotNull().collect(
            RemoteConfigFilterFlow(collector, isEnabled, interactors)
        )
    }
}
