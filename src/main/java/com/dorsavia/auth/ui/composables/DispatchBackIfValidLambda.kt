package com.dorsavia.auth.ui.composables

import com.dorsavia.auth.ui.SignInDialogState
import com.dorsavia.auth.ui.SignInEvent

class DispatchBackIfValidLambda(
    private val state: SignInDialogState,
    private val processUiAction: (SignInEvent) -> Unit
) : () -> Unit {
    /**
     * Sends OnSignInClick only when ctaBehavior is its first enum constant; any other behavior
     * makes this a no-op.
     */
    override fun invoke() {
        // Only the first CTA behavior triggers the sign-in action
        if (state.ctaBehavior.ordinal == 0) {
            processUiAction(SignInEvent.OnSignInClick)
        }
    }
}
