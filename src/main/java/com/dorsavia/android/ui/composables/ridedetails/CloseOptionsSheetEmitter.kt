/*
 * Adapts the screen's event handler into a no-argument callback, so a click target can emit this
 * event. The held handler is its only state.
 */
package com.dorsavia.android.ui.composables.ridedetails

import com.dorsavia.android.ui.viewmodels.RideDetailsEvent as ScreenAction
import com.dorsavia.android.ui.viewmodels.RideDetailsEvent.CloseOptionsSheetAction

/**
 * Sends CloseOptionsSheetAction each time it is called.
 */
class CloseOptionsSheetEmitter(private val processUiAction: (ScreenAction) -> Unit) : () -> Unit {
    override fun invoke() {
        processUiAction(CloseOptionsSheetAction)
    }
}
