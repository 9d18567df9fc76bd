/*
 * Stores every argument of SignInScreen.passwordField, including the FocusRequester and both
 * callbacks, so the password field can be drawn again from just a Composer. Invoking it replays
 * that call with the given composer.
 */
package com.dorsavia.auth.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.focus.FocusRequester
import com.dorsavia.auth.util.FormValidationError

class PasswordFieldComposableLambda(
    private val screen: SignInScreen,
    private val password: String,
    private val passwordErrorState: FormValidationError,
    private val focusRequester: FocusRequester,
    private val onDoneAction: () -> Unit,
    private val onPasswordChanged: (String) -> Unit,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // changed is ORed with 1 so its lowest bit is always set, then passed through
        // updateChangedFlags.
        screen.passwordField(
            password = password,
            passwordErrorState = passwordErrorState,
            focusRequester = focusRequester,
            onDoneAction = onDoneAction,
            onPasswordChanged = onPasswordChanged,
            parentComposer = p1,
            changed = updateChangedFlags(changed or 1)
        )
    }
}
