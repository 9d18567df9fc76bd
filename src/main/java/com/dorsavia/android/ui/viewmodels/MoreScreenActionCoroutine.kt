/*
 * Opens the contact-us web page through the browser launcher, using the context carried by the
 * contact-us click action.
 */
package com.dorsavia.android.ui.viewmodels

import kotlinx.coroutines.flow.FlowCollector

class MoreScreenActionCoroutine(
    private val interactors: MoreScreenInteractors,
    private val action: ScreenAction2.ContactUsClickedAction
) {
        suspend operator fun invoke(
                collector: FlowCollector<*>,
        ) {
                interactors.browserLauncher.openUrl(
            action.context,
            "https://www.company.example/contact-us",
        )
        }
}
