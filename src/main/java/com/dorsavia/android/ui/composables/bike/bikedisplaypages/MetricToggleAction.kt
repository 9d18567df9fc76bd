/*
 * Click handler for one metric's radio button that toggles on the selection state captured when it
 * was built: an unselected metric sends MetricSelected with the screen and metric, a selected one
 * sends NoMetricSelected.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeMetricSelection
import app.bike.DisplayScreen
import app.bike.Metric2

class MetricToggleAction(
    private val selectedState: Boolean,
    private val processUiAction: (BikeMetricSelection) -> Unit,
    private val bikeScreen: DisplayScreen,
    private val screenMetric: Metric2,
) : () -> Unit {
    override fun invoke() {
        if (!selectedState) {
            processUiAction.invoke(BikeMetricSelection.MetricSelected(bikeScreen, screenMetric))
        } else {
            processUiAction.invoke(BikeMetricSelection.NoMetricSelected)
        }
    }
}
