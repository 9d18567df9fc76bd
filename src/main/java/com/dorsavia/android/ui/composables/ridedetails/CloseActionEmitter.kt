/*
 * Callback with no arguments that sends CloseAction to processUiAction each time it runs, keeping
 * no state of its own.
 */
package com.dorsavia.android.ui.composables.ridedetails

import com.dorsavia.android.ui.viewmodels.RideDetailsEvent as ScreenAction
import com.dorsavia.android.ui.viewmodels.RideDetailsEvent.CloseAction

class CloseActionEmitter(private val processUiAction: (ScreenAction) -> Unit) : () -> Unit {
    override fun invoke() {
        processUiAction(CloseAction)
    }
}
