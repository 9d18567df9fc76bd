package com.dorsavia.android.ui.composables.ridedetails

import com.dorsavia.android.ui.viewmodels.ScreenAction
import com.dorsavia.android.ui.viewmodels.ScreenAction.CloseAction

/**
 * Sends CloseAction each time it is called.
 */
class CloseActionEmitter(private val processUiAction: (ScreenAction) -> Unit) : () -> Unit {
    override fun invoke() {
        processUiAction(CloseAction)
    }
}
