/*
 * Adapts the settings event sink into a no-argument callback that sends
 * BikeDisplaySettingsEvent.SaveClicked each time it is invoked.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeDisplaySettingsEvent

class BackActionCallbackB(
    private val processUiAction: (BikeDisplaySettingsEvent) -> Unit,
) : () -> Unit {
    override fun invoke() = processUiAction.invoke(BikeDisplaySettingsEvent.SaveClicked)
}
