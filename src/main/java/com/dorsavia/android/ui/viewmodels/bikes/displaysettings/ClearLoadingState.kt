package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

/**
 * Turns only the loading flag off; every other field is kept.
 */
object ClearLoadingState : SinglePageViewStateUpdater {
    override fun invoke(
        state: BikeDisplaySettingsViewState.SinglePageViewState
    ): BikeDisplaySettingsViewState.SinglePageViewState {
        return state.copy(isLoading = false)
    }
}
