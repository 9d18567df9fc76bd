/*
 * Callback with no arguments that sends the CancelAction event to processUiAction on every call,
 * holding no other state.
 */
package com.dorsavia.android.ui.composables.ridedetails

import com.dorsavia.android.ui.viewmodels.RideDetailsEvent as ScreenAction
import com.dorsavia.android.ui.viewmodels.RideDetailsEvent.CancelAction

class CancelActionEmitter(private val processUiAction: (ScreenAction) -> Unit) : () -> Unit {
    override fun invoke() {
        processUiAction(CancelAction)
    }
}
