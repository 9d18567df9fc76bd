/*
 * Text-change callback for sign-in that wraps each new value in SignInEvent.OnEmailAddressChanged
 * and dispatches it.
 */
package com.dorsavia.auth.ui.composables

import com.dorsavia.auth.ui.SignInEvent

internal class ValueChangedLambda(
    private val processUiAction: (SignInEvent) -> Unit
) : (String) -> Unit {
    override fun invoke(value: String) {
        processUiAction(SignInEvent.OnEmailAddressChanged(value))
    }
}
