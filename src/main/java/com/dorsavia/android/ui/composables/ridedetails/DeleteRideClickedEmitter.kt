/*
 * Turns processUiAction into a no-argument callback for the delete button. Repeated calls send the
 * event again each time, with no guard.
 */
package com.dorsavia.android.ui.composables.ridedetails

import com.dorsavia.android.ui.viewmodels.RideDetailsEvent as ScreenAction
import com.dorsavia.android.ui.viewmodels.RideDetailsEvent.DeleteRideClickedAction

/**
 * Sends DeleteRideClickedAction each time it is called.
 */
class DeleteRideClickedEmitter(private val processUiAction: (ScreenAction) -> Unit) : () -> Unit {
    override fun invoke() {
        processUiAction(DeleteRideClickedAction)
    }
}
