package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.MainViewModel

/**
 * Wrapper function that will invoke [processUiAction] and pass in the [MainViewModel.ViewAction.RetryAction] event
 * @param processUiAction callback function that is expected to process [MainViewModel.ViewAction] events
 */
private class DispatchRetryAction(
    private val processUiAction: (MainViewModel.ViewAction) -> Unit
) : () -> Unit {
    /**
     * Dispatches RetryAction.
     */
    override fun invoke() {
        processUiAction(MainViewModel.ViewAction.RetryAction)
    }
}
