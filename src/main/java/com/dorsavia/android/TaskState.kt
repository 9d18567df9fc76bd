package com.dorsavia.android

/**
 * Owner state of a [FlowMutex].
 *
 * A [ConnectedTask.ConnectedTaskBase] passes [ConnectedTask.ConnectedTaskBase.isIn] when it is in `tasks`.
 */
sealed interface TaskState {
    /**
     * Equality and hash depend only on the task set, so two owners holding the same tasks compare
     * equal whatever their order of insertion.
     */
    class Tasks(val tasks: Set<ConnectedTask.ConnectedTaskBase>) : TaskState {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Tasks) return false

            return tasks == other.tasks
        }

        override fun hashCode(): Int {
            return tasks.hashCode()
        }

        override fun toString(): String {
            return "Tasks(taskSet=$tasks)"
        }
    }
}
