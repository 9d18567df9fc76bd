/*
 * Binds a fixed CallToAction to a click callback, so every no-argument click reports that same
 * cta.
 */
package com.dorsavia.auth.ui.composables

import analytics.event.CallToAction

internal class ResetPasswordClickHandler(
    private val onClick: (CallToAction) -> Unit,
    private val resetPasswordButtonCta: CallToAction
) : () -> Unit {
    override fun invoke() {
        onClick(resetPasswordButtonCta)
    }
}
