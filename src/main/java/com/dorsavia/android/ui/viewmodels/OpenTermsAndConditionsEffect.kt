/*
 * Opens the terms and conditions page in the browser with the context carried by the click action,
 * which must be TermsAndConditionsClickedAction.
 */
package com.dorsavia.android.ui.viewmodels

internal class OpenTermsAndConditionsEffect(
    private val interactors: MoreScreenInteractors,
    private val action: ScreenAction2
) {
    suspend operator fun invoke() {
        interactors.browserLauncher
            .openUrl((action as ScreenAction2.TermsAndConditionsClickedAction).context,
            "https://www.bikecompany.example/terms-and-conditions")
    }

}
