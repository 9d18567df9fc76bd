package com.dorsavia.android.ui.composables

// Callback that does nothing.
object EmptyLambda : () -> Unit {
    /**
     * Shared singleton, so callers can pass it without allocating a new lambda.
     */
    override fun invoke() = Unit
}
