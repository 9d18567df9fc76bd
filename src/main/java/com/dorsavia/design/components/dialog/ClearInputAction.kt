/*
 * Empties the shared input state, then passes that now-empty value to the change callback, so
 * listeners get the empty text and not the old text.
 */
package com.dorsavia.design.components.dialog

import androidx.compose.runtime.MutableState

internal class ClearInputAction(inputDelegate: MutableState<String>, onValueChange: (String) -> Unit):
    () -> Unit {

    private val inputDelegate: MutableState<String> = inputDelegate
    private val onValueChange: (String) -> Unit = onValueChange

    override fun invoke() {
        this.inputDelegate.value = ""
        this.onValueChange(this.inputDelegate.value)
    }

}
