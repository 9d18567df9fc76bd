/*
 * Reads textValue at invoke time and sends SetFakeBuildNumberAction only if it parses as an Int:
 * "42" sends 42, while "abc" or the out-of-range "99999999999" send nothing.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.MutableState
import com.dorsavia.android.ui.viewmodels.RecordScreenAction

class TextValueSubmitter(
    private val textValue: MutableState<String>,
    private val processUiAction: (RecordScreenAction) -> Unit,
): () -> Unit {
  override fun invoke() {
    (textValue.value.toIntOrNull())?.let {
      processUiAction(
          RecordScreenAction.SetFakeBuildNumberAction(it)
      )
    }
  }
}
