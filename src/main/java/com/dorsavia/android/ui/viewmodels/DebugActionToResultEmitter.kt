package com.dorsavia.android.ui.viewmodels

import kotlinx.coroutines.flow.FlowCollector

internal class DebugActionToResultEmitter(
    private val action: RecordScreenAction
) {
    suspend operator fun invoke(collector: FlowCollector<ViewModelEvent>) {
        // Throws ClassCastException unless the action is LaunchSystemSettings; Completed is
        // emitted only after settings open.
        val context = (action as RecordScreenAction.LaunchSystemSettings).context
        openSystemSettings(context)

        collector.emit(ViewModelEvent.Completed)
    }
}
