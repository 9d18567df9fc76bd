/*
 * States the metric interactors emit: two plain markers, the loaded screen with its metrics, and
 * the metric being set.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.DisplayScreen
import app.bike.Metric2
import app.bike.MetricGroup

sealed class BikePageMetricState {
    object LoadingState: BikePageMetricState()

    object EmptyState: BikePageMetricState()

    data class MetricsLoadedState (
        val bikeScreen: DisplayScreen,
        val selectableMetrics: List<MetricGroup>,
        val selectedMetric: Metric2,
    ): BikePageMetricState()


    data class UpdatingMetricState (
        val selectedMetric: Metric2,
    ): BikePageMetricState()
}
