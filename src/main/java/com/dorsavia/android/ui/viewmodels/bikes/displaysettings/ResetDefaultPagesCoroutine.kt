/*
 * Builds a reset-selected analytics event from the given call to action and the bike's serial
 * number. It hands the event to the view model's applyBikeSettings, then returns PausePageToggled.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import analytics.ScreenCustomizationResetSelected
import analytics.event.CallToAction

class ResetDefaultPagesCoroutine(
    private val viewModel: DisplaySettingsViewModel,
    private val cta: CallToAction,
) {

    suspend operator fun invoke(): DisplaySettingsResult2 {
        val screenCustomizationResetSelected = { serialNumber: String -> ScreenCustomizationResetSelected(cta, serialNumber) }
        viewModel.applyBikeSettings(screenCustomizationResetSelected)
        return DisplaySettingsResult2.PausePageToggled
    }
}
