package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.DisplayScreen

sealed class BikeDisplaySettingsViewState {
    /**
     * Shown before any page data exists.
     */
    object Idle : BikeDisplaySettingsViewState()

    /**
     * Holds everything the single-page screen renders, including dialog visibility and the
     * pause-page result.
     */
    data class SinglePageViewState(
        val bikeScreen: DisplayScreen,
        val isLastPage: Boolean,
        val removePage: DisplaySettingsEvent,
        val showRemovePageDialog: Boolean,
        val setPausePageStatus: BikeDisplayEvent
    ) : BikeDisplaySettingsViewState()
}

/** A change of the shown page's state (the page settings view model applies it only while a page is shown). */
typealias SinglePageViewStateUpdater = (BikeDisplaySettingsViewState.SinglePageViewState) -> BikeDisplaySettingsViewState.SinglePageViewState
