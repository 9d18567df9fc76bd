/*
 * Fills a lazy list with one entry per metric group, each rendered from the group's index together
 * with the selected metric, the selection sink and bikeScreen.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import androidx.compose.foundation.lazy.LazyListScope
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeMetricSelection
import app.bike.DisplayScreen
import app.bike.Metric2
import app.bike.MetricGroup

class MetricSelectorList(
    private val selectableMetrics: List<MetricGroup>,
    private val selectedMetric: Metric2,
    private val processUiAction: (BikeMetricSelection) -> Unit,
    private val bikeScreen: DisplayScreen,
) : (LazyListScope) -> Unit {
    /**
     * Exactly items.size entries are registered, so an empty list shows nothing;
     * MetricItemKeyLambda is passed as the per-index content-type lambda.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        val items = selectableMetrics
        val selectedMetric = selectedMetric
        val processUiAction = processUiAction
        val bikeScreen = bikeScreen
        // A null key means items keep no identity across reorders; the item content is
        // MetricGroupItem.
        lazyListScope.items(
            items.size,
            null,
            MetricItemKeyLambda(items),
        ) { index -> MetricGroupItem(items, index, selectedMetric, processUiAction, bikeScreen) }
    }
}
