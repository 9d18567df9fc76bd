package com.dorsavia.core.arch.composables

/** Action handler that does nothing */
object NoOpActionHandler : (Any?) -> Unit {
    /**
     * Lets actions be ignored where no view model is provided.
     */
    override fun invoke(action: Any?) = Unit
}
