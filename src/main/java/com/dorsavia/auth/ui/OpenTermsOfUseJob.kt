package com.dorsavia.auth.ui

import kotlinx.coroutines.flow.FlowCollector

//@formatter:off
internal class OpenTermsOfUseJob (
    private val interactors: CreateAccountInteractors,
    private val action: SignUpEvent
) {
//@formatter:on
    internal suspend operator fun invoke(result: FlowCollector<CreateAccountResult>) {
        with(this.interactors.config) {
            // Casts the action to OnTermsOfUseClick, so any other event throws
            // ClassCastException. The result collector never receives anything.
            this.userConfig.openUrl(
                (this@OpenTermsOfUseJob.action as SignUpEvent.OnTermsOfUseClick).context,
                this.termsOfUseUrl
            )
        }
    }
}
