/*
 * A no-argument callback that forwards ActionPaused to processUiAction each time it is invoked,
 * with no arguments.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.RecordScreenAction

class TertiaryActionInvoker(
    private val processUiAction: (RecordScreenAction) -> Unit
): () -> Unit {
  override fun invoke() {
    processUiAction(RecordScreenAction.ActionPaused)
  }
}
