/*
 * Holds the arguments of one BikePageMetricScreen.MetricList call so it can be repeated with only
 * a composer: the screen, the selected metric, the selectable groups and the selection sink.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import androidx.compose.runtime.Composer
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeMetricSelection
import app.bike.DisplayScreen
import app.bike.Metric2
import app.bike.MetricGroup
import runtimesupport.ComposeRuntimeHelpers

class MetricSelectorSection(
    private val tmp0Rcvr: BikePageMetricScreen,
    private val bikeScreen: DisplayScreen,
    private val selectedMetric: Metric2,
    private val selectableMetrics: List<MetricGroup>,
    private val processUiAction: (BikeMetricSelection) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * p1 is ignored; the captured changed flags go on with bit 0 set before updateChangedFlags.
     */
    override fun invoke(
        composer: Composer,
        p1: Int,
    ) = tmp0Rcvr.MetricList(
        bikeScreen,
        selectedMetric,
        selectableMetrics,
        processUiAction,
        composer,
        ComposeRuntimeHelpers.updateChangedFlags(changed or 1),
    )
}
