/*
 * Re-invokes the receiver's EmailField under the composer it is given. It passes the address,
 * validation error state and both callbacks that were captured at construction.
 */
package com.dorsavia.auth.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dorsavia.auth.util.FormValidationError

internal class EmailFieldLambda(
    private val receiver: ForgotPasswordScreen,
    private val emailAddress: String,
    private val emailValidationErrorState: FormValidationError,
    private val onDoneAction: () -> Unit,
    private val onEmailAddressChanged: (String) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedFlags: Int) {
        receiver.EmailField(
            emailAddress = emailAddress,
            emailValidationErrorState = emailValidationErrorState,
            onDoneAction = onDoneAction,
            onEmailAddressChanged = onEmailAddressChanged,
            composer = composer,
            changed = updateChangedFlags(changed or 1)
        )
    }
}
