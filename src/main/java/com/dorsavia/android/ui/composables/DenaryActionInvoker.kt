/*
 * A no-argument callback that forwards ActionReset to processUiAction each time it is invoked.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.RecordScreenAction

class DenaryActionInvoker(private val processUiAction: (RecordScreenAction) -> Unit): () -> Unit {
  override fun invoke() {
    processUiAction(RecordScreenAction.ActionReset)
  }
}
