/*
 * Wraps each confirmed name string in RenameRideDialogConfirmedAction and passes it to
 * processUiAction, with no trimming or empty-string check.
 */
package com.dorsavia.android.ui.composables.ridedetails

import com.dorsavia.android.ui.viewmodels.RideDetailsEvent as ScreenAction
import com.dorsavia.android.ui.viewmodels.RideDetailsEvent.RenameRideDialogConfirmedAction

class RenameCallback(private val processUiAction: (ScreenAction) -> Unit) : (String) -> Unit {
    override fun invoke(newName: String) {
        processUiAction(RenameRideDialogConfirmedAction(newName))
    }
}
