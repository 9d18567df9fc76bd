package com.dorsavia.android.ui.composables.ridedetails

import com.dorsavia.android.ui.viewmodels.ScreenAction
import com.dorsavia.android.ui.viewmodels.ScreenAction.RenameRideDialogConfirmedAction

/**
 * Sends the confirmed new ride name as is; checking it is left to the action handler.
 */
class RenameCallback(private val processUiAction: (ScreenAction) -> Unit) : (String) -> Unit {
    override fun invoke(newName: String) {
        processUiAction(RenameRideDialogConfirmedAction(newName))
    }
}
