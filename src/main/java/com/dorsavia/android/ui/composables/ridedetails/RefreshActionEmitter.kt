package com.dorsavia.android.ui.composables.ridedetails

import com.dorsavia.android.ui.viewmodels.ScreenAction
import com.dorsavia.android.ui.viewmodels.ScreenAction.RefreshAction

/**
 * Sends RefreshAction each time it is called.
 */
class RefreshActionEmitter(private val processUiAction: (ScreenAction) -> Unit) : () -> Unit {
    override fun invoke() {
        processUiAction(RefreshAction)
    }
}
