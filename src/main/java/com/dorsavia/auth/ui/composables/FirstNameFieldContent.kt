/*
 * Captures the arguments of the create-account screen's first-name field, so the field can be
 * drawn later through a (Composer, Int) lambda.
 */
package com.dorsavia.auth.ui.composables

import androidx.compose.runtime.Composer
import compose.ComposeRuntimeHelpers
import com.dorsavia.auth.util.FormValidationError

class FirstNameFieldContent(
    private val screen: CreateAccountScreen,
    private val firstName: String,
    private val errorState: FormValidationError,
    private val onNextAction: () -> Unit,
    private val onValueChange: (String) -> Unit,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Forwards the captured values together with the captured changed mask, with its low bit
        // set; the changedFlags given at call time is ignored.
        screen.FirstNameField(
            firstName, errorState, onNextAction, onValueChange,
            composer,
            ComposeRuntimeHelpers.updateChangedFlags(changed or 1)
        )
    }
}
