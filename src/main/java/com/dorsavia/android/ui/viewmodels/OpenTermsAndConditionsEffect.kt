package com.dorsavia.android.ui.viewmodels

internal class OpenTermsAndConditionsEffect(
    private val interactors: MoreScreenInteractors,
    private val action: ScreenAction
) {
    suspend operator fun invoke() {
        interactors.browserLauncher
            .launchUrlFromString("https://www.bikecompany.example/terms-and-conditions",
            (action as ScreenAction.TermsAndConditionsClickedAction).context)
    }

}
