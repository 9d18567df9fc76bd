/*
 * A no-argument callback that reports DiagnosticsEvent.Open to processUiAction each time it is
 * invoked.
 */
package com.dorsavia.android.ui.composables.bike.status

import com.dorsavia.android.ui.viewmodels.bikes.status.DiagnosticsEvent

internal class StatusEventDispatchA(
    private val processUiAction: (DiagnosticsEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        processUiAction(DiagnosticsEvent.Open)
    }
}
