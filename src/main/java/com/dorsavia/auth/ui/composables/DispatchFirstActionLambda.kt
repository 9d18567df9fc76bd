package com.dorsavia.auth.ui.composables

import com.dorsavia.auth.ui.SignUpEvent

/**
 * Callback that sends the sign-up IME "next" action with index 1 each time it is invoked.
 */
class DispatchFirstActionLambda(
    private val processUiAction: (SignUpEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        processUiAction(SignUpEvent.OnImeNext(1))
    }
}
