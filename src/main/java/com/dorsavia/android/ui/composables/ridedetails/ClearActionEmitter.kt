package com.dorsavia.android.ui.composables.ridedetails

import com.dorsavia.android.ui.viewmodels.ScreenAction
import com.dorsavia.android.ui.viewmodels.ScreenAction.ClearAction

/**
 * Sends ClearAction each time it is called.
 */
class ClearActionEmitter(private val processUiAction: (ScreenAction) -> Unit) : () -> Unit {
    override fun invoke() {
        processUiAction(ClearAction)
    }
}
