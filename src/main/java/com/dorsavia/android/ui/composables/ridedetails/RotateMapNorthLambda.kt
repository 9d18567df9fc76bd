/*
 * Adapts the screen's action handler into a no-argument callback that sends CloseAction each time
 * it is invoked.
 */
package com.dorsavia.android.ui.composables.ridedetails

import com.dorsavia.android.ui.viewmodels.RideDetailsEvent as ScreenAction
import kotlin.jvm.internal.Lambda

class RotateMapNorthLambda(
    private val processUiAction: (ScreenAction) -> Unit,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        processUiAction(ScreenAction.CloseAction)
    }
}
