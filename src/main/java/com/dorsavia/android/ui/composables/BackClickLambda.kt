/*
 * Adapts an event handler into a no-argument callback that always sends RecordingStatEvent.Idle.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.RecordingStatEvent

class BackClickLambda(private val processUiAction: (RecordingStatEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        processUiAction(RecordingStatEvent.Idle)
    }
}
