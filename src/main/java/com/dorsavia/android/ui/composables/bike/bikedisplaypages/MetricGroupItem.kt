/*
 * The composable draws the group at the given index of the list: its title, then one row per
 * metric. Each row's radio button is checked by comparing the metric with selectedMetric for
 * equality. A click goes to MetricToggleAction along with the row's current selected flag, the
 * metric and the display screen being edited, and MetricToggleAction decides what to send.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.bike.DisplayScreen
import app.bike.Metric2
import app.bike.MetricGroup
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeMetricSelection
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.text.Text

/**
 * One MetricGroup of the metric picker: its title, then a row per metric with its name and a radio
 * button (what MetricGroupItemContent draws).
 */
@Composable
fun MetricGroupItem(
    items: List<MetricGroup>,
    index: Int,
    selectedMetric: Metric2,
    processUiAction: (BikeMetricSelection) -> Unit,
    bikeScreen: DisplayScreen,
) {
    // The index must lie within items, or this lookup throws IndexOutOfBoundsException.
    val group = items[index]
    // Every group but the first is set off from the one above.
    Text(
        text = group.name,
        modifier = Modifier.padding(start = 16.dp, top = if (index != 0) 32.dp else 0.dp, end = 16.dp, bottom = 8.dp),
        testTag = BikePageMetricScreen.screenNameWithSuffix("metric_group_name"),
        style = LocalTypography.current.subtitle,
    )
    // A group with no metrics draws only its title.
    group.metrics.forEachIndexed { metricIndex, metric ->
        // A divider goes only between metrics, never above the first one in a group.
        if (metricIndex != 0) {
            Divider()
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The check uses equals, not identity. A metric equal to the selected one is checked
            // even if it is a different instance, and equal duplicates in a group would all show
            // checked.
            val selected = selectedMetric == metric
            // The label is metric.key, and every row shares the same test tag.
            Text(
                text = metric.key,
                modifier = Modifier.padding(vertical = 16.dp),
                testTag = BikePageMetricScreen.screenNameWithSuffix("metric_name"),
            )
            // The selected and unselected colors are both primary, so only the radio button's own
            // selected drawing tells the states apart. This button has no test tag.
            RadioButton(
                selected = selected,
                onClick = MetricToggleAction(selected, processUiAction, bikeScreen, metric),
                colors = RadioButtonDefaults.colors(
                    selectedColor = LocalColors.current.primary,
                    unselectedColor = LocalColors.current.primary,
                    disabledColor = LocalColors.current.outline,
                ),
            )
        }
    }
}
