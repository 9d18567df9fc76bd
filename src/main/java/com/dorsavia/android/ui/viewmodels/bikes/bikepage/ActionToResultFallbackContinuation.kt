package com.dorsavia.android.ui.viewmodels.bikes.bikepage

/**
 * Syncs the local bike data and reports that the bike details are done.
 */
class ActionToResultFallbackContinuation(
    private val interactors: BikeDetailsInteractors
) {
    suspend operator fun invoke(
    ): BikeDetailsState.BikeDetailsDone {
        // Sync completes before Done is returned, so Done follows the local data refresh.
        interactors.bikeRepository.fetchBikes()
        return BikeDetailsState.BikeDetailsDone
    }
}
