package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

/**
 * Despite the reset name, this only sets the event to BrightnessIncreased and changes no
 * brightness value.
 */
object ResetBrightnessUpdate : (BikeDisplaySettingsViewState.SinglePageViewState) -> BikeDisplaySettingsViewState.SinglePageViewState {

    override fun invoke(viewState: BikeDisplaySettingsViewState.SinglePageViewState): BikeDisplaySettingsViewState.SinglePageViewState {
        return viewState.copy(
            event = BikeDisplayPageEvent.BrightnessIncreased
        )
    }

}
