/*
 * Turns a confirm click into a RemovePageDialogConfirmClicked action that carries the current
 * page's bikeScreen and the captured call to action.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import analytics.event.CallToAction
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeDisplaySettingsViewState
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikePageSettingsAction

class CtaClickLambda2(
    private val processUiAction: (BikePageSettingsAction) -> Unit,
    private val viewState: BikeDisplaySettingsViewState,
    private val cta: CallToAction
) : () -> Unit {
    override fun invoke() {
        // The cast throws ClassCastException unless viewState is a SinglePageViewState, so
        // invoking this callback while any other view state is held fails instead of sending an
        // action.
        processUiAction(com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikePageSettingsAction.RemovePageDialogConfirmClicked(
            (viewState as com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeDisplaySettingsViewState.SinglePageViewState).bikeScreen,
            cta
        ))
    }
}
