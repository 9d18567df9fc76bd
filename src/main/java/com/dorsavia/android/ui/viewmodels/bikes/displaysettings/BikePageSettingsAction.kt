/*
 * User actions on the bike page-settings screen. Actions that target a specific page or cell carry
 * that data (page name with section and cell positions, or a display screen with a
 * call-to-action), while parameterless clicks are singleton objects.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import analytics.event.CallToAction
import app.bike.DisplayScreen

sealed class BikePageSettingsAction {

    data class ChangeMetric(
        val pageName: String,
        val sectionPosition: Int,
        val cellPosition: Int
    ) : BikePageSettingsAction()

    object SaveClicked : BikePageSettingsAction()

    data class PausePageClicked(val screen: DisplayScreen, val cta: CallToAction) :
        BikePageSettingsAction()

    object AddPageClicked : BikePageSettingsAction()

    object DismissClicked : BikePageSettingsAction()

    data class RemovePageDialogConfirmClicked(val bikeScreen: DisplayScreen, val cta: CallToAction) :
        BikePageSettingsAction()

    object RetryClicked : BikePageSettingsAction()
}
