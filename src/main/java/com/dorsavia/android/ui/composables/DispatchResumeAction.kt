package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.MainViewModel

/**
 * Wrapper function that will invoke [processUiAction] and pass in the [MainViewModel.ViewAction.ResumeAction] event
 * @param processUiAction callback function that is expected to process [MainViewModel.ViewAction] events
 */
private class DispatchResumeAction(
    private val processUiAction: (MainViewModel.ViewAction) -> Unit
) : () -> Unit {
    /**
     * Dispatches ResumeAction.
     */
    override fun invoke() {
        processUiAction(MainViewModel.ViewAction.ResumeAction)
    }
}
