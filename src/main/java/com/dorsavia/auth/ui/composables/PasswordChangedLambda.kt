/*
 * Text-change callback that wraps each new password in SignUpEvent.PasswordChanged and forwards it
 * to processUiAction.
 */
package com.dorsavia.auth.ui.composables

import com.dorsavia.auth.ui.SignUpEvent

internal class PasswordChangedLambda(
    private val processUiAction: (SignUpEvent) -> Unit
) : (String) -> Unit {
    override fun invoke(password: String) {
        processUiAction(SignUpEvent.PasswordChanged(password))
    }
}
