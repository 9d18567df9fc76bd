/*
 * A no-argument callback that sends DiagnosticsEvent.Open to processUiAction on every call.
 */
package com.dorsavia.android.ui.composables.bike.status

import com.dorsavia.android.ui.viewmodels.bikes.status.DiagnosticsEvent

internal class StatusEventDispatchB(
    private val processUiAction: (DiagnosticsEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        processUiAction(DiagnosticsEvent.Open)
    }
}
