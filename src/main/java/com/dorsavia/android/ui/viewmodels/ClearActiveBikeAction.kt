package com.dorsavia.android.ui.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class ClearActiveBikeAction(
    private val debugScreenInteractors: DebugScreenInteractors
) {

    /**
     * Suspends until a non-null bike entity is emitted, then clears that bike by serial number and
     * emits DeletedInfoCards.
     */
    suspend fun execute(collector: FlowCollector<ScanState>) {
        // Wait for the first non-null bike entity
        val bike = debugScreenInteractors.bikeRepository.observeBikeEntities().filterNotNull().first()

        debugScreenInteractors.profileRepository.dao.deleteCardsBySerial(bike.serialNumber)

        collector.emit(ScanState.DeletedInfoCards)
    }
}
