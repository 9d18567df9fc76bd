/*
 * Feeds the caller's collector with lock states of whichever bike most recently reached Connected
 * on the selected bike's connection stream.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

class BikeLockStatusChangesContinuation(private val interactors: BikeDetailsInteractors) {
    // The upstream value only restarts the subscription; it is not read.
    suspend operator fun invoke(flow: FlowCollector<BikeDetailsState>, value: Boolean) {
        flow.emitAll(
            BikeMappingFlow(BikeEventFilterFlow(interactors.bikeRepository.observeSelectedBikeConnectionEvents()))
                .transformLatest { bike ->
                    BikeLockChangesContinuation(interactors)(this, bike)
                },
        )
    }
}
