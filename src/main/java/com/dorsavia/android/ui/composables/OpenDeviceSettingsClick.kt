/*
 * Every call forwards a new action that wraps the Context given at construction, and the handler
 * keeps that Context for as long as it is referenced.
 */
package com.dorsavia.android.ui.composables

import android.content.Context
import com.dorsavia.android.ui.viewmodels.RecordScreenAction

/**
 * Click handler that sends [RecordScreenAction.LocationPermissionButtonClicked] with the given context.
 */
private class OpenDeviceSettingsClick(
    private val processUiAction: (RecordScreenAction) -> Unit,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        processUiAction(RecordScreenAction.LocationPermissionButtonClicked(context))
    }
}
