/*
 * Waits for the companion manager's first signal that the confirmed bike was dissociated, then
 * tells the screen to dismiss the dialog.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import kotlinx.coroutines.flow.first

internal class DeleteBikeCoroutine(
    private val interactor: MyBikesScreenInteractors,
    private val action: BikeScanAction,
) {
    suspend operator fun invoke(): MyBikesScreenResult {
        // Needs a DeleteBikeConfirmed action.
        val bike = (action as BikeScanAction.DeleteBikeConfirmed).bike

        // first() suspends until the first value arrives, so the dismissal is never returned
        // before it.
        interactor.appCompanionManager
            .dissociateBike(bike)
            .first()

        return MyBikesScreenResult.DismissDialog
    }
}
