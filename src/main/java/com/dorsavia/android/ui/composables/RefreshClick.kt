/*
 * Holds no state: each call sends ActionClosed through processUiAction, and repeated clicks are
 * not filtered.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.RecordScreenAction

/**
 * Click handler that sends [RecordScreenAction.ActionClosed].
 */
private class RefreshClick(
    private val processUiAction: (RecordScreenAction) -> Unit
) : () -> Unit {
    override fun invoke() {
        processUiAction(RecordScreenAction.ActionClosed)
    }
}
