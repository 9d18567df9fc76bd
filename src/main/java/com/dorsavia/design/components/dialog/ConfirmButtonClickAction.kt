/*
 * Click handler that sends the current input text to the confirm callback. The state is read when
 * the click happens, so the latest value is sent and not an earlier one.
 */
package com.dorsavia.design.components.dialog

import androidx.compose.runtime.MutableState

internal class ConfirmButtonClickAction(inputDelegate: MutableState<String>, onConfirmButtonClick: (String) -> Unit): () -> Unit  {

        private val inputDelegate: MutableState<String> = inputDelegate
        private val onConfirmButtonClick: (String) -> Unit = onConfirmButtonClick

        override fun invoke() {
            this.onConfirmButtonClick(this.inputDelegate.value)
        }

}
