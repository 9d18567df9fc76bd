package com.dorsavia.auth.ui.composables

import com.dorsavia.auth.ui.SignUpEvent

class DispatchThirdActionLambda(
    private val processUiAction: (SignUpEvent) -> Unit
) : () -> Unit {
    /**
     * Sends the sign-up IME "next" action with index 3.
     */
    override fun invoke() {
        processUiAction(SignUpEvent.OnImeNext(3))
    }
}
