/*
 * A no-argument callback that forwards a DumpJsonLogs action carrying the stored context to
 * processUiAction on each call.
 */
package com.dorsavia.android.ui.composables

import android.content.Context
import com.dorsavia.android.ui.viewmodels.RecordScreenAction

class DumpJsonLogsInvoker(
    private val processUiAction: (RecordScreenAction) -> Unit,
    private val context: Context
): () -> Unit {
  override fun invoke() {
    processUiAction(
        RecordScreenAction.DumpJsonLogs(context)
    )
  }
}
