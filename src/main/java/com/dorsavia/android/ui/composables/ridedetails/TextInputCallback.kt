/*
 * Forwards each incoming string unchanged, one call per change, as
 * RenameRideDialogOnValueChangedAction to processUiAction. Nothing is stored here.
 */
package com.dorsavia.android.ui.composables.ridedetails

import com.dorsavia.android.ui.viewmodels.RideDetailsEvent as ScreenAction
import com.dorsavia.android.ui.viewmodels.RideDetailsEvent.RenameRideDialogOnValueChangedAction

class TextInputCallback(private val processUiAction: (ScreenAction) -> Unit) : (String) -> Unit {
    override fun invoke(str: String) {
        processUiAction(RenameRideDialogOnValueChangedAction(str))
    }
}
