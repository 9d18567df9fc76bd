/*
 * Turns a CallToAction into a TrySignIn event, then hands that event to processUiAction. The
 * event's email and password are read from the captured viewState when the lambda is invoked.
 */
package com.dorsavia.auth.ui.composables

import com.dorsavia.auth.ui.AuthViewState
import com.dorsavia.auth.ui.SignInEvent
import analytics.event.CallToAction

internal class CreateAccountCtaLambda(
    private val processUiAction: (SignInEvent) -> Unit,
    private val viewState: AuthViewState,
) : (CallToAction) -> Unit {
    override fun invoke(cta: CallToAction) {
        processUiAction(SignInEvent.TrySignIn(viewState.email, viewState.password, cta))
    }
}
