/*
 * Wraps each new email text, unchanged, in AuthUiEvent.EmailChanged and forwards it to
 * processUiAction.
 */
package com.dorsavia.auth.ui.composables

import com.dorsavia.auth.ui.AuthUiEvent

internal class EmailChangeHandler(
    private val processUiAction: (AuthUiEvent) -> Unit
) : (String) -> Unit {
    override fun invoke(emailAddress: String) {
        processUiAction(AuthUiEvent.EmailChanged(emailAddress))
    }
}
