/*
 * Sends an AuthUiEvent.CtaClick with no cta, carrying the email read from viewState at the time of
 * the click.
 */
package com.dorsavia.auth.ui.composables

import com.dorsavia.auth.ui.AuthUiEvent
import com.dorsavia.auth.ui.ViewState

internal class ViewStateActionSender(
    private val processUiAction: (AuthUiEvent) -> Unit,
    private val viewState: ViewState,
) : () -> Unit {
    override fun invoke() {
        processUiAction(AuthUiEvent.CtaClick(cta = null, email = viewState.email))
    }
}
