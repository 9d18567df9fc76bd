/*
 * Captures the arguments of the create-account screen's password field, including its
 * FocusRequester and a done callback, so the field can be drawn later as a (Composer, Int) lambda.
 */
package com.dorsavia.auth.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester
import compose.ComposeRuntimeHelpers
import com.dorsavia.auth.util.FormValidationError

class PasswordFieldContent(
    private val screen: CreateAccountScreen,
    private val password: String,
    private val errorState: FormValidationError,
    private val focusRequester: FocusRequester,
    private val onDoneAction: () -> Unit,
    private val onValueChange: (String) -> Unit,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Forwards the captured values with the captured changed mask, low bit set; the
        // changedFlags supplied at call time plays no part.
        screen.PasswordField(password, errorState, focusRequester, onDoneAction,
            onValueChange,
            composer,
            ComposeRuntimeHelpers.updateChangedFlags(changed or 1)
        )
    }
}
