package com.dorsavia.android.ui.composables

import android.content.Context
import com.dorsavia.android.ui.viewmodels.RecordScreenAction

/**
 * Click handler that sends [RecordScreenAction.ExportLastRide] with the given context.
 */
private class OpenAppSettingsClick(
    private val processUiAction: (RecordScreenAction) -> Unit,
    private val context: Context,
) : () -> Unit {
    /**
     * The given context travels inside the action to whoever handles ExportLastRide.
     */
    override fun invoke() {
        processUiAction(RecordScreenAction.ExportLastRide(context))
    }
}
