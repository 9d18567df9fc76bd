/*
 * Wraps processUiAction as a no-argument function that sends BikePageSettingsAction.AddPageClicked
 * each time it is invoked.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikePageSettingsAction

class DisplaySettingsBackAction(
    private val processUiAction: (BikePageSettingsAction) -> Unit,
) : () -> Unit {
    override operator fun invoke() {
        processUiAction(BikePageSettingsAction.AddPageClicked)
    }
}
