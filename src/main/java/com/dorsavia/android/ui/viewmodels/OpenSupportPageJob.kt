/*
 * Opens the support web page with the action's context; the action must be a support-center click,
 * or the cast throws.
 */
package com.dorsavia.android.ui.viewmodels

class OpenSupportPageJob(
    private val interactors: MoreScreenInteractors,
    private val action: ScreenAction2
) {
    fun run() {
        interactors.browserLauncher.openUrl(
            (action as ScreenAction2.SupportCenterClickedAction).context,
            url = "https://support.example/app",
        )
    }
}
