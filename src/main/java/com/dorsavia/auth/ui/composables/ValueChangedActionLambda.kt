/*
 * Wraps each new text value in an OnPasswordChanged event and passes that event to
 * processUiAction.
 */
package com.dorsavia.auth.ui.composables

import com.dorsavia.auth.ui.SignInEvent

internal class ValueChangedActionLambda(
    private val processUiAction: (SignInEvent) -> Unit,
) : (String) -> Unit {
    override fun invoke(value: String) {
        processUiAction(SignInEvent.OnPasswordChanged(value))
    }
}
