/*
 * Captures the email address and event sink so SignInScreen.forgotPasswordLink can be called again
 * with whatever Composer is passed in.
 */
package com.dorsavia.auth.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dorsavia.auth.ui.SignInEvent

class EmailInputComposableLambda(
    private val screen: SignInScreen,
    private val emailAddress: String,
    private val processUiAction: (SignInEvent) -> Unit,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // The lowest bit of the saved mask is forced on, then the mask goes through
        // updateChangedFlags.
        screen.forgotPasswordLink(
            emailAddress = emailAddress,
            processUiAction = processUiAction,
            parentComposer = p1,
            changed = updateChangedFlags(changed or 1)
        )
    }
}
