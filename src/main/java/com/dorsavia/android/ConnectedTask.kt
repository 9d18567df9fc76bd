package com.dorsavia.android

/**
 * Tasks that can be held in the [FlowMutex] owner state.
 */
sealed interface ConnectedTask {
    object ConnectedTaskOne : ConnectedTaskBase(priority = 1)
    object ConnectedTaskTwo : ConnectedTaskBase(priority = 2)
    /**
     * Two and Three share priority 2, so priority alone does not tell them apart.
     */
    object ConnectedTaskThree : ConnectedTaskBase(priority = 2)

    sealed class ConnectedTaskBase(val priority: Int) : ConnectedTask {

        // True when the mutex owner is a task set that contains this task
        fun isIn(sbcMutex: FlowMutex): Boolean {
            val state = sbcMutex.owner.value

             return if (state is TaskState.Tasks) {
                state.tasks?.contains(this) == true
            } else {
                false
            }
        }

        /**
         * Prints the object name, such as "ConnectedTaskOne".
         */
        override fun toString(): String {
            return this::class.simpleName.toString()
        }
    }
}
