/*
 * Reducer that copies the chosen bike screen and its last-page flag from a BikeScreenSelected
 * effect into the single-page view state, leaving every other field as it was.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

class ApplyBikeScreenUpdate(val result: DisplaySettingsEffect.BikeScreenSelected) : (BikeDisplaySettingsViewState.SinglePageViewState) -> BikeDisplaySettingsViewState.SinglePageViewState {

    override fun invoke(viewState: BikeDisplaySettingsViewState.SinglePageViewState): BikeDisplaySettingsViewState.SinglePageViewState {
        return viewState.copy(
            bikeScreen = result.bikeScreen,
            isLastPage = result.isLastPage
        )
    }

}
