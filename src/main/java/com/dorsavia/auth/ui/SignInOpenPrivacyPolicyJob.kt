/*
 * Opens the configured privacy policy URL, using the context carried by the sign-in click event.
 */
package com.dorsavia.auth.ui

import kotlinx.coroutines.flow.FlowCollector

//@formatter:off
internal class SignInOpenPrivacyPolicyJob (
    private val interactors: SignInInteractors,
    private val action: SignInEvent
) {
//@formatter:on
    internal suspend operator fun invoke(result: FlowCollector<SignInResult>) {
        with(this.interactors.config) {
            // The action must be OnPrivacyPolicyClick, or the cast fails.
            this.userConfig.openUrl((this@SignInOpenPrivacyPolicyJob.action as SignInEvent.OnPrivacyPolicyClick).context, privacyPolicyUrl)
        }
    }
}
