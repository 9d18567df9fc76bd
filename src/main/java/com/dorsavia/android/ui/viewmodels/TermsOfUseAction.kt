/*
 * Opens the terms-of-use page through the interactors' browser launcher and emits nothing to the
 * collector.
 */
package com.dorsavia.android.ui.viewmodels

import kotlinx.coroutines.flow.FlowCollector

internal class TermsOfUseAction(private val interactors: MoreScreenInteractors, private val action: ScreenAction2) {
    suspend operator fun invoke(collector: FlowCollector<*>) {
        // The cast requires a TermsOfUseClickedAction, which supplies the context the launcher
        // needs.
        action as ScreenAction2.TermsOfUseClickedAction
        val url = "https://www.bikemaker.example/terms-of-use"
        interactors.browserLauncher.openUrl(action.context, url)
    }
}
