package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

/**
 * Marks brightness as decreased, and despite its name leaves isLoading false.
 */
object ShowLoadingState : SinglePageViewStateUpdater {
    override fun invoke(
        state: BikeDisplaySettingsViewState.SinglePageViewState
    ): BikeDisplaySettingsViewState.SinglePageViewState {
        return state.copy(
            brightnessEvent = DisplaySettingsEvent.BrightnessDecreased,
            isLoading = false
        )
    }
}
