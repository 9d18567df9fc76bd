/*
 * Holds every argument of SignInScreen.emailField so the email field can be drawn again later from
 * a Composer alone. Invoking it replays that stored call with the composer it is given.
 */
package com.dorsavia.auth.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dorsavia.auth.util.FormValidationError

class EmailFieldComposableLambda(
    private val screen: SignInScreen,
    private val emailAddress: String,
    private val errorState: FormValidationError,
    private val onNextAction: () -> Unit,
    private val onEmailAddressChanged: (String) -> Unit,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // The stored mask gets its lowest bit set, then updateChangedFlags adjusts it before it is
        // passed on.
        screen.emailField(
            emailAddress = emailAddress,
            errorState = errorState,
            onNextAction = onNextAction,
            onEmailAddressChanged = onEmailAddressChanged,
            parentComposer = p1,
            changed = updateChangedFlags(changed or 1)
        )
    }
}
