/*
 * No-argument callback that packs the email address and call-to-action captured at construction
 * into a SignInEvent.ForgotPassword and dispatches it.
 */
package com.dorsavia.auth.ui.composables

import analytics.event.CallToAction
import com.dorsavia.auth.ui.SignInEvent

internal class EmailSubmitLambda(
    private val processUiAction: (SignInEvent) -> Unit,
    private val emailAddress: String,
    private val cta: CallToAction
) : () -> Unit {
    override fun invoke() {
        processUiAction(
            SignInEvent.ForgotPassword(
                emailAddress,
                cta
            )
        )
    }
}
