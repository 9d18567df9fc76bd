/*
 * Calls onClick with the same captured CallToAction each time it is invoked, and takes no
 * arguments itself.
 */
package com.dorsavia.auth.ui.composables

import analytics.event.CallToAction

internal class CreateAccountClickLambda(
    private val onClick: (CallToAction) -> Unit,
    private val createAccountCta: CallToAction,
) : () -> Unit {
    override fun invoke() {
        onClick(createAccountCta)
    }
}
