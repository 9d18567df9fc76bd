/*
 * A no-argument callback that forwards ActionRetried to processUiAction each time it is invoked,
 * with no arguments.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.RecordScreenAction

class SecondaryActionInvoker(
    private val processUiAction: (RecordScreenAction) -> Unit
): () -> Unit {
  override fun invoke() {
    processUiAction(RecordScreenAction.ActionRetried)
  }
}
