package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.MainViewModel

/**
 * Wrapper function that will invoke [processUiAction] and pass in the [MainViewModel.ViewAction.BackAction] event
 * @param processUiAction callback function that is expected to process [MainViewModel.ViewAction] events
 */
private class DispatchDismissAction(
    private val processUiAction: (MainViewModel.ViewAction) -> Unit
) : () -> Unit {
    /**
     * Dispatches BackAction each time it is invoked.
     */
    override fun invoke() {
        processUiAction(MainViewModel.ViewAction.BackAction)
    }
}
