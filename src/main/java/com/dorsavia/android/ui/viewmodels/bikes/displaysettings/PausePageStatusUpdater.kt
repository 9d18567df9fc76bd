/*
 * A state updater that marks the shown page's pause-page status as a success and leaves every
 * other field of the state unchanged.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeDisplaySettingsViewState.SinglePageViewState

object PausePageStatusUpdater : (SinglePageViewState) -> SinglePageViewState {
    override fun invoke(currentState: SinglePageViewState): SinglePageViewState =
        currentState.copy(
            setPausePageStatus = BikeDisplayEvent.SuccessEvent,
        )
}
