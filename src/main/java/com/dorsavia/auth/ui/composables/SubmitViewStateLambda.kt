/*
 * No-argument variant of the create-account submit: it sends the captured form state's names,
 * email and password with no call-to-action attached.
 */
package com.dorsavia.auth.ui.composables

import com.dorsavia.auth.ui.CreateAccountState
import com.dorsavia.auth.ui.SignUpEvent

internal class SubmitViewStateLambda(
    private val processUiAction: (SignUpEvent) -> Unit,
    private val viewState: CreateAccountState
) : () -> Unit {
    override fun invoke() {
        // cta is passed as null here, unlike the submit callback that takes a CallToAction.
        processUiAction(
            SignUpEvent.TryCreateAccount(
                viewState.firstName,
                viewState.lastName,
                viewState.emailAddress,
                viewState.password,
                cta = null
            )
        )
    }
}
