/*
 * Click handler that wraps the assist level fixed at construction in an AssistModeClickedAction
 * and sends it to processUiAction, so each call reports the same level.
 */
package com.dorsavia.android.ui.composables.ridedetails

import com.dorsavia.android.ui.viewmodels.RideDetailsEvent as ScreenAction
import com.dorsavia.android.ui.viewmodels.RideDetailsEvent.AssistModeClickedAction
import app.bike.AssistLevel

class AssistModeSelectEmitter(
    private val processUiAction: (ScreenAction) -> Unit,
    private val assistMode: AssistLevel
) : () -> Unit {
    override fun invoke() {
        processUiAction(AssistModeClickedAction(assistMode))
    }
}
