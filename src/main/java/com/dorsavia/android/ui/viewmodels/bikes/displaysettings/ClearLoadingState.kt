package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

/**
 * Closes the remove-page dialog; every other field is kept.
 */
object ClearLoadingState : SinglePageViewStateUpdater {
    override fun invoke(
        state: BikeDisplaySettingsViewState.SinglePageViewState
    ): BikeDisplaySettingsViewState.SinglePageViewState {
        return state.copy(showRemovePageDialog = false)
    }
}
