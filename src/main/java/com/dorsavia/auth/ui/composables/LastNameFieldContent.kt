/*
 * Captures the arguments of the create-account screen's last-name field, including the
 * FocusRequester that lets another field move focus here, so the field can be drawn later as a
 * (Composer, Int) lambda.
 */
package com.dorsavia.auth.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester
import compose.ComposeRuntimeHelpers
import com.dorsavia.auth.util.FormValidationError

class LastNameFieldContent(
    private val screen: CreateAccountScreen,
    private val lastName: String,
    private val errorState: FormValidationError,
    private val focusRequester: FocusRequester,
    private val onNextAction: () -> Unit,
    private val onValueChange: (String) -> Unit,
    private val changed : Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        // Uses the captured changed mask with its low bit set rather than the changedFlags passed
        // in, so the forwarded flags stay the same on every invocation.
        screen.LastNameField(lastName,
            errorState, focusRequester, onNextAction, onValueChange,
            composer,
            ComposeRuntimeHelpers.updateChangedFlags(changed or 1)
        )
    }
}
