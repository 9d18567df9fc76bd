package com.dorsavia.android

import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Shared between ConnectedTaskBase holders and a single ForcedUpgrade holder; the two kinds never
 * hold the lock at the same time.
 */
class FlowMutex {

    /**
     * Null means unlocked, Tasks means one or more base tasks share it, ForcedUpgrade means
     * exclusive.
     */
    private val state = MutableStateFlow<TaskState?>(null)

    val owner: StateFlow<TaskState?> = state.asStateFlow()

    // These measure the current value of the state Flow and then update it accordingly
    fun lock(acquirer: ConnectedTask) {
        when (acquirer) {
            is ConnectedTask.ConnectedTaskBase -> {
                // Lock-free retry: read, compute, then compareAndSet, looping again if another
                // thread changed the state in between.
                while (true) {
                    val oldState = state.value
                    val newState = when (oldState) {
                        // Wait until the forced upgrade releases the lock
                        is ForcedUpgrade -> continue
                        is TaskState.Tasks -> {
                            // Set addition, so locking twice with the same task leaves the set
                            // unchanged and only logs an error.
                            val newTasks = oldState.tasks + acquirer
                            if (oldState.tasks == newTasks) {
                                logAlreadyLocked(acquirer, oldState)
                            }
                            TaskState.Tasks(newTasks)
                        }
                        null -> {
                            TaskState.Tasks(setOf(acquirer))
                        }
                    }
                    // Fails when the value changed after it was read; the loop then recomputes
                    // from the fresh state.
                    if (state.compareAndSet(oldState, newState)) break
                }
            }
            is ForcedUpgrade -> {
                // A ForcedUpgrade only replaces Tasks when its type is 1 and no held task has
                // priority 1; otherwise it spins.
                while (true) {
                    val oldState = state.value
                    val newState = when (oldState) {
                        is ForcedUpgrade -> {
                            // Re-locking by the same upgrade is logged but still succeeds, leaving
                            // the state unchanged.
                            if (oldState == acquirer) logAlreadyLocked(acquirer, oldState)
                            acquirer
                        }
                        is TaskState.Tasks ->
                            if (acquirer.type == 1 &&
                                oldState.tasks.none { it.priority == 1 }) {
                                acquirer
                            } else continue
                        null -> acquirer // Nobody else has the lock
                    }
                    if (state.compareAndSet(oldState, newState)) break
                }
            }
        }

        // owner.value is read after the loop, so another thread may already have changed it.
        Logger.log(this, "The Mutex has been acquired (locked)",
            mapOf("lockedBy" to acquirer.toString(), "newMutexOwner" to owner.value.toString()))
    }

    /**
     * The Throwable is never thrown; it only attaches the caller's stack to the log.
     */
    fun logAlreadyLocked(acquirer: ConnectedTask, mutexOwner: TaskState?) {
        Logger.log(this, "This MutexAcquirer already has the Mutex lock",
            mapOf("acquirer" to acquirer.toString(), "mutexOwner" to mutexOwner.toString()),
            LogSeverity.ERROR, null, Throwable("Here's a stack trace so you know where lock() got called"))
    }

    // These measure the current value of the state Flow and then update it accordingly
    fun unlock(acquirer: ConnectedTask) {
        when (acquirer) {
            is ConnectedTask.ConnectedTaskBase -> {
                while (true) {
                    val oldState = state.value
                    val newState = when (oldState) {
                        is ForcedUpgrade, null -> {
                            logNotLocked(acquirer, oldState)
                            // Do not modify the state (return oldState)
                            oldState
                        }
                        is TaskState.Tasks -> {
                            // An empty set becomes null, so the mutex reads as unlocked once the
                            // last task leaves.
                            val newTasks = TaskState.Tasks(oldState.tasks - acquirer).takeIf { it.tasks.isNotEmpty() }
                            // Equal sets mean the acquirer was not a holder; with a one-element
                            // set the result is null and so never equal.
                            if (oldState.tasks == newTasks?.tasks) {
                                // That didn't work, log and do not modify the state
                                logNotLocked(acquirer, oldState)
                                oldState
                            } else {
                                // Remove this acquirer; the state becomes null when no tasks remain
                                newTasks
                            }
                        }
                    }
                    // Also runs when nothing changed, so compareAndSet with the same value just
                    // ends the loop.
                    if (state.compareAndSet(oldState, newState)) break
                }
            }
            is ForcedUpgrade -> {
                while (true) {
                    val oldState = state.value
                    val newState = when (oldState) {
                        is ForcedUpgrade -> {
                            // Only the holding upgrade itself can release; any other caller leaves
                            // the state as it was.
                            if (oldState == acquirer) {
                                // We can unlock this one (set the new state to null)
                                null
                            } else {
                                logNotLocked(acquirer, oldState)
                                // Do not modify the state (return oldState)
                                oldState // Somebody else has the lock
                            }
                        }
                        is TaskState.Tasks, null -> {
                            logNotLocked(acquirer, oldState)
                            // Do not modify the state (return oldState)
                            oldState
                        }
                    }
                    if (state.compareAndSet(oldState, newState)) break
                }
            }
        }

        Logger.log(this, "The Mutex has been released (unlocked)",
            mapOf("unlockedBy" to acquirer.toString(), "newMutexOwner" to owner.value.toString()))
    }

    /**
     * Mismatched unlocks are logged, never thrown, so the caller continues either way.
     */
    fun logNotLocked(acquirer: ConnectedTask, oldState: TaskState?) {
        Logger.log(this, "This MutexAcquirer did not have the Mutex lock",
            mapOf("acquirer" to acquirer.toString(), "mutexOwner" to oldState.toString()),
            LogSeverity.ERROR, null, Throwable("Here's a stack trace so you know where unlock() got called"))
    }
}
