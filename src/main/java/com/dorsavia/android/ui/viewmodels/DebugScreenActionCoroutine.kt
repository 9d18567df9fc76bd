/*
 * Toggles whether ConnectedTaskTwo holds sbcMutex and reports the outcome. collect locks the mutex
 * when the action's current value is false and unlocks it when true. It then reads the mutex owner
 * state and emits one ToggleDoNotDisturbTaskResult built from that state, not from the requested
 * value.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.ConnectedTask
import com.dorsavia.android.TaskState
import kotlinx.coroutines.flow.FlowCollector

class DebugScreenActionCoroutine(
    private val action: RecordScreenAction,
    private val interactors: DebugScreenInteractors,
) {
    suspend fun collect(collector: FlowCollector<ScanState>) {
        val connected = ConnectedTask.ConnectedTaskTwo
        // The action must be a ToggleDoNotDisturbTaskAction, or this cast throws.
        if (!(action as RecordScreenAction.ToggleDoNotDisturbTaskAction).currentValue) {
            interactors.sbcMutex.lock(connected)
        } else {
            interactors.sbcMutex.unlock(connected)
        }

        val shouldDoNotDisturb = when (val state = interactors.sbcMutex.owner.value) {
            is TaskState.Tasks -> state.tasks.contains(connected)
            else -> false
        }

        collector.emit(ScanState.ToggleDoNotDisturbTaskResult(shouldDoNotDisturb))
    }
}
