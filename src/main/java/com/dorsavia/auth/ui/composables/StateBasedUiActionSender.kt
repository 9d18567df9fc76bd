/*
 * Picks the sign-in event from the dialog state's action behaviour at click time and sends it to
 * processUiAction.
 */
package com.dorsavia.auth.ui.composables

import com.dorsavia.auth.ui.ActionBehavior
import com.dorsavia.auth.ui.SignInDialogState
import com.dorsavia.auth.ui.SignInEvent

internal class StateBasedUiActionSender(
    private val state: SignInDialogState,
    private val processUiAction: (SignInEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Both PRIMARY variants map to OnSignInClick and BACK_TO_PARENT maps to OnBackClick; the
        // when is exhaustive over ActionBehavior, so adding a new behaviour will not compile until
        // it is mapped here.
        when (state.actionBehavior) {
            ActionBehavior.PRIMARY_WITH_CONNECTION -> SignInEvent.OnSignInClick
            ActionBehavior.PRIMARY -> SignInEvent.OnSignInClick
            ActionBehavior.BACK_TO_PARENT -> SignInEvent.OnBackClick
        }.let(processUiAction)
    }
}
