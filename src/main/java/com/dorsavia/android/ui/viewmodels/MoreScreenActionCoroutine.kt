package com.dorsavia.android.ui.viewmodels

import kotlinx.coroutines.flow.FlowCollector

class MoreScreenActionCoroutine(
    private val interactors: MoreScreenInteractors,
    private val action: MoreScreenAction.ContactUsClickedAction
) {
        /**
         * The collector is never used; the only effect is opening the contact page in a browser.
         */
        suspend operator fun invoke(
                collector: FlowCollector<Any?>,
        ) {
                interactors.browserLauncher.launchUrlFromString(
            "https://www.company.example/contact-us",
            action.context,
        )
        }
}
