package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.y0_2

class RemoteConfigFlatMapLatest(private val interactors: BikeDetailsInteractors) {
    /**
     * Every selected bike is handed on with the same isEnabled flag; this suspends for as long as
     * the selected-bike flow keeps emitting.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>, isEnabled: Boolean) {
        e5.i_2.D(collector)
        // Each selected bike is mapped together with the flag and forwarded to the collector
        interactors.bikeRepository.selectedBikeFlow().collect(
            y0_2.a(SelectedBikeConfigCollector(collector, isEnabled, interactors))
        )
    }
}
