/*
 * Sends a TrySignIn event with the captured viewState's email and password each time it runs.
 * Unlike CreateAccountCtaLambda, it passes a null CallToAction.
 */
package com.dorsavia.auth.ui.composables

import com.dorsavia.auth.ui.AuthViewState
import com.dorsavia.auth.ui.SignInEvent

internal class SubmitViewStateActionLambda(
    private val processUiAction: (SignInEvent) -> Unit,
    private val viewState: AuthViewState,
) : () -> Unit {
    override fun invoke() {
        processUiAction(SignInEvent.TrySignIn(viewState.email, viewState.password, null))
    }
}
