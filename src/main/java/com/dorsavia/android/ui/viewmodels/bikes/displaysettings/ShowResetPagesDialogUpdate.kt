package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

/**
 * Reducer that only opens the remove-page dialog. Closing it is handled elsewhere.
 */
object ShowResetPagesDialogUpdate : (BikeDisplaySettingsViewState.SinglePageViewState) -> BikeDisplaySettingsViewState.SinglePageViewState {

    override fun invoke(viewState: BikeDisplaySettingsViewState.SinglePageViewState): BikeDisplaySettingsViewState.SinglePageViewState {
        return viewState.copy(
            showRemovePageDialog = true
        )
    }

}
