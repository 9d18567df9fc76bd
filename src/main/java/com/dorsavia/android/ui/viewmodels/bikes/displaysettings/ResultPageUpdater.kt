package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeDisplaySettingsViewState.SinglePageViewState

class ResultPageUpdater(private val result: SinglePageResult) :
    (SinglePageViewState) -> SinglePageViewState {
    /**
     * Only valid for a SettingPausePage result; any other SinglePageResult throws
     * ClassCastException here.
     */
    override fun invoke(currentState: SinglePageViewState): SinglePageViewState =
        currentState.copy(
            setPausePageStatus = (result as SinglePageResult.SettingPausePage).pausePageStatus,
        )
}
