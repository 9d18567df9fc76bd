/*
 * Watches every pointer event on the map during the Initial pass, before the map handles it, and
 * sends RideAction.Back each time the given state says location tracking is on.
 */
package com.dorsavia.android.ui.composables.record

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

import com.dorsavia.android.ui.viewmodels.RideAction
import com.dorsavia.android.ui.viewmodels.RecordScreenState

internal suspend fun AwaitPointerEventScope.mapPointerInputLoop(
    viewState: RecordScreenState,
    processUiAction: (RideAction) -> Unit,
) {
    while (true) {
        awaitPointerEvent(PointerEventPass.Initial)
        if (viewState.followState.trackingLocation) {
            processUiAction(RideAction.Back)
        }
    }
}
