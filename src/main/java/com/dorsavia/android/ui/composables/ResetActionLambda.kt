/*
 * Wraps a UiEvent callback as a no-argument function that sends UiEvent.Acknowledged.INSTANCE on
 * each call.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.UiEvent

class ResetActionLambda(
    private val processUiAction: (UiEvent) -> kotlin.Unit
) : () -> kotlin.Unit {
    override fun invoke() {
        processUiAction(UiEvent.Acknowledged.INSTANCE)
    }
}
