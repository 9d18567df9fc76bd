/*
 * Wraps processUiAction in a no-argument callback that sends the screen event StopAction each time
 * it runs.
 */
package com.dorsavia.android.ui.composables.ridedetails

import com.dorsavia.android.ui.viewmodels.RideDetailsEvent as ScreenAction

fun rideDetailsShareCallback(processUiAction: Function1<ScreenAction, Unit>): Function0<Unit> {
    return { processUiAction(ScreenAction.StopAction) }
}
