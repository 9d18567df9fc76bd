package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import kotlinx.coroutines.flow.first

internal class StartScanCoroutine(
    private val interactor: MyBikesScreenInteractors,
    private val action: BikeScanAction,
) {
    suspend operator fun invoke(): MyBikesScreenResult {
        // Despite the class name, this deletes the bike and needs a DeleteBikeConfirmed action.
        val bike = (action as BikeScanAction.DeleteBikeConfirmed).bike

        // first() suspends until deleteBike emits once, so the dialog is dismissed only
        // afterwards.
        interactor.appCompanionManager
            .dissociateBike(bike)
            .first()

        return MyBikesScreenResult.DismissDialog
    }
}
