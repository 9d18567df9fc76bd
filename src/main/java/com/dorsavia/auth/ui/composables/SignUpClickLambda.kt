/*
 * Click callback that forwards SignInEvent.OnSignUpClick to processUiAction on every call.
 */
package com.dorsavia.auth.ui.composables

import com.dorsavia.auth.ui.SignInEvent

internal class SignUpClickLambda(
    private val processUiAction: (SignInEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        processUiAction(SignInEvent.OnSignUpClick)
    }
}
