/*
 * Wraps a UiEvent callback as a no-argument function that sends UiEvent.Dismissed.INSTANCE on each
 * call.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.UiEvent

class DefaultActionLambda(
    private val processUiAction: (UiEvent) -> kotlin.Unit
) : () -> kotlin.Unit {
    override fun invoke() {
        processUiAction(UiEvent.Dismissed.INSTANCE)
    }
}
