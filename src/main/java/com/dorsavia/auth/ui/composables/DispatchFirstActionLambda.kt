package com.dorsavia.auth.ui.composables

import com.dorsavia.auth.ui.SignUpEvent
import com.dorsavia.auth.ui.SignUpField

/**
 * Callback that sends the sign-up IME "next" action for the first name field each time it is invoked.
 */
internal class DispatchFirstActionLambda(
    private val processUiAction: (SignUpEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        processUiAction(SignUpEvent.OnImeNext(SignUpField.FIRST_NAME))
    }
}
