package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import app.bike.BikeCommand
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/**
 * Result for DeleteBikeDialogConfirmed: clears the companion, runs the
 * Forget command, removes the bike locally and finally reports the removal.
 */
class ActionToResultContinuation2(
    private val action: BikePageAction2,
    private val interactors: BikeDetailsInteractors
) {
    suspend operator fun invoke(
        downstream: FlowCollector<BikeDetailsState>
    ) {
        // The cast throws ClassCastException for any other action, so this continuation must only
        // be built for DeleteBikeDialogConfirmed.
        val bike = (action as BikePageAction2.DeleteBikeDialogConfirmed).bike

        // Only the first value is awaited, so the companion is cleared before the Forget command
        // starts.
        interactors.appCompanionManager.dissociateBike(bike).first()

        val behaviorFlow = interactors.bikeRepository.observeBikeBehavior(
            bike,
            BikeCommand.Forget,
            null
        )
        // Suspends until the Forget behavior flow completes; the bike then leaves the local list and
        // the final state is emitted only after that.
        behaviorFlow.collect {}
        interactors.bikeRepository.bikeDao.deleteBikeByUuid(bike.uuid)

        downstream.emit(BikeDetailsState.DeleteBikeConfirmed)
    }
}
