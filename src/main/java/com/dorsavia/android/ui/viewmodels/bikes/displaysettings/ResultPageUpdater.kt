package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeDisplaySettingsViewState.SinglePageViewState

class ResultPageUpdater(private val result: DisplaySettingsEffect) :
    (SinglePageViewState) -> SinglePageViewState {
    /**
     * Only valid for a SettingPausePage result; any other DisplaySettingsEffect throws
     * ClassCastException here.
     */
    override fun invoke(currentState: SinglePageViewState): SinglePageViewState =
        currentState.copy(
            setPausePageStatus = (result as DisplaySettingsEffect.SettingPausePage).setPausePageStatus,
        )
}
