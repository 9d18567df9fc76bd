/*
 * Wraps a context so that calling this no-argument callback forwards a LaunchSystemSettings action
 * carrying that context to processUiAction.
 */
package com.dorsavia.android.ui.composables

import android.content.Context
import com.dorsavia.android.ui.viewmodels.RecordScreenAction

class LaunchSystemSettingsInvoker(
    private val processUiAction: (RecordScreenAction) -> Unit,
    private val context: Context
): () -> Unit {
  override fun invoke() {
    processUiAction(
        RecordScreenAction.LaunchSystemSettings(context)
    )
  }
}
