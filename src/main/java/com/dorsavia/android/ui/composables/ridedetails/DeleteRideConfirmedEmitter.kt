/*
 * Holds only processUiAction and exposes it as a no-argument callback for the delete confirmation
 * step. It is separate from the click emitter.
 */
package com.dorsavia.android.ui.composables.ridedetails

import com.dorsavia.android.ui.viewmodels.RideDetailsEvent as ScreenAction
import com.dorsavia.android.ui.viewmodels.RideDetailsEvent.DeleteRideConfirmedAction

/**
 * Sends DeleteRideConfirmedAction each time it is called.
 */
class DeleteRideConfirmedEmitter(private val processUiAction: (ScreenAction) -> Unit) : () -> Unit {
    override fun invoke() {
        processUiAction(DeleteRideConfirmedAction)
    }
}
