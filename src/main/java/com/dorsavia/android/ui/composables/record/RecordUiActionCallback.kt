/*
 * Wraps processUiAction in a no-argument callback that sends RideAction.Dismiss each time.
 */
package com.dorsavia.android.ui.composables.record

import com.dorsavia.android.ui.viewmodels.RideAction

fun recordUiActionCallback(processUiAction: Function1<RideAction, Unit>): Function0<Unit> {
    return { processUiAction(RideAction.Dismiss) }
}
