package com.dorsavia.auth.ui.composables

import com.dorsavia.auth.ui.SignInDialogState
import com.dorsavia.auth.ui.SignInEvent

internal class DispatchBackIfValidLambda(
    private val state: SignInDialogState,
    private val processUiAction: (SignInEvent) -> Unit
) : () -> Unit {
    /**
     * Sends OnSignInClick only when actionBehavior is its first enum constant; any other behavior
     * makes this a no-op.
     */
    override fun invoke() {
        // Only the first action behavior triggers the sign-in action
        if (state.actionBehavior.ordinal == 0) {
            processUiAction(SignInEvent.OnSignInClick)
        }
    }
}
