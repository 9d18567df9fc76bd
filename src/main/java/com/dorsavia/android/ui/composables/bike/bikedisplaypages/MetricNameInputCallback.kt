/*
 * Adapts the settings event sink into a String callback that wraps each received string in
 * BikeDisplaySettingsEvent.DisplayPageClicked and sends it.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeDisplaySettingsEvent

class MetricNameInputCallback(
    private val processUiAction: (BikeDisplaySettingsEvent) -> Unit,
) : (String) -> Unit {
    override fun invoke(it: String) =
        processUiAction.invoke(BikeDisplaySettingsEvent.DisplayPageClicked(it))
}
