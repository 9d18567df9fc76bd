package com.dorsavia.auth.ui.composables

import com.dorsavia.auth.ui.SignUpEvent
import com.dorsavia.auth.ui.SignUpField

internal class DispatchSecondActionLambda(
    private val processUiAction: (SignUpEvent) -> Unit
) : () -> Unit {
    /**
     * Sends the sign-up IME "next" action for the last name field.
     */
    override fun invoke() {
        processUiAction(SignUpEvent.OnImeNext(SignUpField.LAST_NAME))
    }
}
