/*
 * Wraps a UI-action handler in a no-argument callback that sends
 * BikePageSettingsAction.RetryClicked to it on every call.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikePageSettingsAction

class ClickActionLambda(
    private val processUiAction: (BikePageSettingsAction) -> Unit
) : () -> Unit {
    override fun invoke() {
        processUiAction(com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikePageSettingsAction.RetryClicked)
    }
}
