/*
 * Wraps the action handler as a no-argument retry callback that dispatches
 * MoreUiAction.RetryAction.
 */
package com.dorsavia.android.ui.composables.bike.status

import com.dorsavia.android.ui.viewmodels.MoreUiAction

class RetryActionLambda(private val processUiAction: (MoreUiAction) -> Unit) : () -> Unit {
    override fun invoke() {
        processUiAction(MoreUiAction.RetryAction)
    }
}
