package com.dorsavia.auth.ui.composables

import com.dorsavia.auth.ui.SignUpEvent

class DispatchSecondActionLambda(
    private val processUiAction: (SignUpEvent) -> Unit
) : () -> Unit {
    /**
     * Sends the sign-up IME "next" action with index 2.
     */
    override fun invoke() {
        processUiAction(SignUpEvent.OnImeNext(2))
    }
}
