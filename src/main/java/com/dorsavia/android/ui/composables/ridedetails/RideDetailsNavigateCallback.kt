/*
 * Wraps processUiAction in a no-argument callback that sends
 * PostRideDataAction.PostRideDataDismissed on every call.
 */
package com.dorsavia.android.ui.composables.ridedetails

import com.dorsavia.android.ui.viewmodels.PostRideDataAction

fun rideDetailsNavigateCallback(processUiAction: Function1<PostRideDataAction, Unit>): Function0<Unit> {
    return { processUiAction(PostRideDataAction.PostRideDataDismissed) }
}
