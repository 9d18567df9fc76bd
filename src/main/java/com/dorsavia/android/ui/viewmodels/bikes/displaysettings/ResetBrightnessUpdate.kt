package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

/**
 * Marks the page's removal as running (BrightnessIncreased); no brightness value changes.
 */
object ResetBrightnessUpdate : (BikeDisplaySettingsViewState.SinglePageViewState) -> BikeDisplaySettingsViewState.SinglePageViewState {

    override fun invoke(viewState: BikeDisplaySettingsViewState.SinglePageViewState): BikeDisplaySettingsViewState.SinglePageViewState {
        return viewState.copy(
            removePage = DisplaySettingsEvent.BrightnessIncreased.INSTANCE
        )
    }

}
