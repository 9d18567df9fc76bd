package com.dorsavia.android.ui.composables.ridedetails

import com.dorsavia.android.ui.viewmodels.RideDetailsEvent as ScreenAction

/**
 * Gives the edit control a no-argument callback that always sends EditRideNameClickedAction.
 */
fun rideDetailsEditCallback(processUiAction: Function1<ScreenAction, Unit>): Function0<Unit> {
    return { processUiAction(ScreenAction.EditRideNameClickedAction) }
}
