package com.dorsavia.auth.ui

import kotlinx.coroutines.flow.FlowCollector

//@formatter:off
internal class OpenPrivacyPolicyJob (
    private val interactors: CreateAccountInteractors,
    private val action: SignUpEvent
) {
//@formatter:on
    internal suspend operator fun invoke(result: FlowCollector<CreateAccountResult>) {
        with(this.interactors.config) {
            // Casts the action to OnPrivacyPolicyClick, so other events throw
            // ClassCastException. The result collector never receives anything.
            this.userConfig.openUrl(
                (this@OpenPrivacyPolicyJob.action as SignUpEvent.OnPrivacyPolicyClick).context,
                this.privacyPolicyUrl
            )
        }
    }
}
