/*
 * Clears expired error events in the bike data repository, then emits Back to the collector.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status

import kotlinx.coroutines.flow.FlowCollector

class ClearExpiredErrorEventsContinuation(private val interactors: BikeStatusInteractors) {

    suspend operator fun invoke(collector: FlowCollector<BikeStatusState2.Back>) {
        interactors.bikeDataRepository.clearExpiredErrorEvents()
        // This runs only after clearing has returned.
        collector.emit(BikeStatusState2.Back)
    }
}
