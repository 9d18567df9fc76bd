/*
 * Wraps a ListScreenEvent callback as a no-argument function that sends
 * ListScreenEvent.Dismiss.INSTANCE on each call.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.ListScreenEvent

class SimpleActionLambda(
    private val processUiAction: (ListScreenEvent) -> Unit
) : () -> kotlin.Unit {
    override fun invoke() {
        processUiAction(ListScreenEvent.Dismiss.INSTANCE)
    }
}
