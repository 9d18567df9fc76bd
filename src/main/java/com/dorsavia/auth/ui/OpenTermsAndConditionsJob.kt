package com.dorsavia.auth.ui

import kotlinx.coroutines.flow.FlowCollector

//@formatter:off
internal class OpenTermsAndConditionsJob (
    private val interactors: CreateAccountInteractors,
    private val action: SignUpEvent
) {
//@formatter:on
    internal suspend operator fun invoke(result: FlowCollector<CreateAccountResult>) {
        with(this.interactors.config) {
            // Casts the action to OnTermsAndConditionsClick, so other events throw
            // ClassCastException. The result collector never receives anything.
            this.userConfig.openUrl(
                (this@OpenTermsAndConditionsJob.action as SignUpEvent.OnTermsAndConditionsClick).context,
                this.termsAndConditionsUrl
            )
        }
    }
}
