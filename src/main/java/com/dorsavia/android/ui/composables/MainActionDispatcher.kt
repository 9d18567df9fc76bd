/*
 * Wraps a view-model action callback as a no-argument function that sends PauseAction each time it
 * is invoked.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.MainViewModel

class MainActionDispatcher(private val processUiAction: (MainViewModel.UiAction) -> Unit) :
    Function0<Unit> {
    override fun invoke() {
        processUiAction(MainViewModel.UiAction.PauseAction)
    }
}
