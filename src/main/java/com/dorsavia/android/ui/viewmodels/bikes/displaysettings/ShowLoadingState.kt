package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

/**
 * Marks the page's removal as failed (BrightnessDecreased); the remove-page dialog stays open, so
 * the screen's remove-failed alert (which waits for both) shows.
 */
object ShowLoadingState : SinglePageViewStateUpdater {
    override fun invoke(
        state: BikeDisplaySettingsViewState.SinglePageViewState
    ): BikeDisplaySettingsViewState.SinglePageViewState {
        return state.copy(
            removePage = DisplaySettingsEvent.BrightnessDecreased.INSTANCE
        )
    }
}
