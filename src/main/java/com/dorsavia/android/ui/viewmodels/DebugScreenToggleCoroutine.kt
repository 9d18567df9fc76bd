/*
 * Toggles whether ConnectedTaskOne holds the mutex, then emits whether the mutex's owner state now
 * lists that task.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.ConnectedTask
import com.dorsavia.android.TaskState
import kotlinx.coroutines.flow.FlowCollector

class DebugScreenToggleCoroutine(
    private val interactors: DebugScreenInteractors,
    private val action: RecordScreenAction.ToggleCriticalTaskAction
) {
    suspend fun run(collector: FlowCollector<ScanState>) {
        val task = ConnectedTask.ConnectedTaskOne
        // A false currentValue means the task is not yet held, so it locks; true unlocks.
        if (!action.currentValue) {
            interactors.sbcMutex.lock(task)
        } else {
            interactors.sbcMutex.unlock(task)
        }

        // The result is true only when the owner is TaskState.Tasks containing the task, so a lock
        // that does not take effect reports false.
        val taskAdded = interactors.sbcMutex.owner.value.let {
            it is TaskState.Tasks && it.tasks.contains(task)
        }
        collector.emit(ScanState.ToggleCriticalTaskResult(taskAdded))
    }
}
