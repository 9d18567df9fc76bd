/*
 * Holds no state of its own, so repeated clicks each forward the same action through
 * processUiAction.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.RecordScreenAction

/**
 * Click handler that sends [RecordScreenAction.ActionCancelled].
 */
private class DismissClick(
    private val processUiAction: (RecordScreenAction) -> Unit
) : () -> Unit {
    override fun invoke() {
        processUiAction(RecordScreenAction.ActionCancelled)
    }
}
