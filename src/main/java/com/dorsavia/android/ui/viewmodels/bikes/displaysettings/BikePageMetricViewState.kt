/*
 * View-side state: either the data to show the picker for one screen, or HiddenState when nothing
 * is shown.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.DisplayScreen
import app.bike.Metric2
import app.bike.MetricGroup

sealed class BikePageMetricViewState {
    data class BikePageMetricView (
        val bikeScreen: DisplayScreen,
        val selectedMetric: Metric2,
        val selectableMetrics: List<MetricGroup>
    ): BikePageMetricViewState()

    object HiddenState: BikePageMetricViewState()
}
