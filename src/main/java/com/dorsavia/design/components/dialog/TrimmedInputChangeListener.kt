/*
 * Text change listener that stores the raw typed value in the input state but reports it trimmed.
 * For example, " ab " is stored as typed while the callback receives "ab".
 */
package com.dorsavia.design.components.dialog

import androidx.compose.runtime.MutableState

internal class TrimmedInputChangeListener(inputDelegate: MutableState<String>, onValueChange: (String) -> Unit): (String) -> Unit {

        private val inputDelegate: MutableState<String> = inputDelegate
        private val onValueChange: (String) -> Unit = onValueChange

        override fun invoke(value: String) {
            this.inputDelegate.value = value
            this.onValueChange(value.trim())
        }

}
