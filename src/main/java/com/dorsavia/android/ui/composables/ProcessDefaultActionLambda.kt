package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.MainViewModel

/**
 * Lambda function that will forward on to the passed in callback
 * with the [MainViewModel.ViewAction.PauseAction] action
 *
 * @property processUiAction callback function that can process the result of this lambda
 */
private class ProcessDefaultActionLambda(
    private val processUiAction: (MainViewModel.ViewAction) -> Unit
) : () -> Unit {
    /**
     * Sends the pause action on every call, with no state of its own, so invoking twice dispatches
     * PauseAction twice.
     */
    override fun invoke() {
        processUiAction(MainViewModel.ViewAction.PauseAction)
    }
}
