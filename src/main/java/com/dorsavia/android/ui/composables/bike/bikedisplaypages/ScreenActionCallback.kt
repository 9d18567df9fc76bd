/*
 * Adapts a selection sink into a no-argument callback that sends
 * BikeMetricSelection.NoMetricSelected each time it is invoked.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeMetricSelection

class ScreenActionCallback(
    private val processUiAction: (BikeMetricSelection) -> Unit,
) : () -> Unit {
    override fun invoke() = processUiAction.invoke(BikeMetricSelection.NoMetricSelected)
}
