/*
 * Every call forwards a new permission action that wraps the Context stored at construction;
 * nothing changes between calls, so repeated clicks send equivalent actions.
 */
package com.dorsavia.android.ui.composables

import android.content.Context
import com.dorsavia.android.ui.viewmodels.RecordScreenAction

/**
 * Click handler that sends [RecordScreenAction.BluetoothPermissionButtonClicked] with the given context.
 */
private class OpenSupportClick(
    private val processUiAction: (RecordScreenAction) -> Unit,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        processUiAction(RecordScreenAction.BluetoothPermissionButtonClicked(context))
    }
}
