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
        val screen: DisplayScreen,
        val isLastPage: Boolean,
        val removePage: DisplaySettingsEvent,
        val showRemovePageDialog: Boolean,
        val setPausePageStatus: BikeDisplayEvent
    ) : BikeDisplaySettingsViewState()
}
