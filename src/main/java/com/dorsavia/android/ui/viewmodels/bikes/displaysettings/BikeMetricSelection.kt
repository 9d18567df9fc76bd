/*
 * Either no metric is chosen, or one Metric2 is chosen together with a DisplayScreen.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.DisplayScreen
import app.bike.Metric2

sealed class BikeMetricSelection {
    object NoMetricSelected : BikeMetricSelection()
    data class MetricSelected(val bikeScreen: DisplayScreen, val selectedMetric: Metric2) :
        BikeMetricSelection()
}
