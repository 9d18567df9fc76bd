package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

/**
 * Marks the page's removal as failed (BrightnessDecreased) and closes the remove-page dialog.
 */
object ShowLoadingState : SinglePageViewStateUpdater {
    override fun invoke(
        state: BikeDisplaySettingsViewState.SinglePageViewState
    ): BikeDisplaySettingsViewState.SinglePageViewState {
        return state.copy(
            removePage = DisplaySettingsEvent.BrightnessDecreased.INSTANCE,
            showRemovePageDialog = false
        )
    }
}
