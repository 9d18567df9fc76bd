/*
 * Adapts a call-to-action callback into an AuthUiEvent.CtaClick that pairs the tapped cta with the
 * email taken from the captured viewState.
 */
package com.dorsavia.auth.ui.composables

import analytics.event.CallToAction
import com.dorsavia.auth.ui.AuthUiEvent
import com.dorsavia.auth.ui.ViewState

internal class CtaClickActionSender(
    private val processUiAction: (AuthUiEvent) -> Unit,
    private val viewState: ViewState,
) : (CallToAction) -> Unit {
    override fun invoke(cta: CallToAction) {
        // The email is read from viewState each time invoke runs, not when the sender is built.
        processUiAction(
            AuthUiEvent.CtaClick(
                cta = cta,
                email = viewState.email,
            )
        )
    }
}
