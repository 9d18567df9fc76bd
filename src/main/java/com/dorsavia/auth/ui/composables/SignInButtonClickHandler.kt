/*
 * Binds a fixed CallToAction to a click callback, so every no-argument click reports that same
 * cta.
 */
package com.dorsavia.auth.ui.composables

import analytics.event.CallToAction

internal class SignInButtonClickHandler(
    private val onClick: (CallToAction) -> Unit,
    private val signInButtonCta : CallToAction
) : () -> Unit {
    override fun invoke() {
        onClick(signInButtonCta)
    }
}
