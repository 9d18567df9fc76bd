/*
 * Receives a CallToAction and sends a create-account attempt. The attempt is built from the
 * captured form state's names, email and password, plus that action.
 */
package com.dorsavia.auth.ui.composables

import analytics.event.CallToAction
import com.dorsavia.auth.ui.CreateAccountState
import com.dorsavia.auth.ui.SignUpEvent

internal class SubmitCtaLambda(
    private val processUiAction: (SignUpEvent) -> Unit,
    private val viewState: CreateAccountState
) : (CallToAction) -> Unit {
    override fun invoke(cta: CallToAction) {
        // The four form fields are read from viewState when the callback runs.
        processUiAction(
            SignUpEvent.TryCreateAccount(
                viewState.firstName,
                viewState.lastName,
                viewState.emailAddress,
                viewState.password,
                cta
            )
        )
    }
}
