/*
 * Renders the content of a metric settings cell: the key of the cell's selected metric as text,
 * followed by a path icon with a localized description. The invoke signature takes a RowScope,
 * selection state, label, description, optional value and interaction source, and the shown body
 * reads only the captured cell. Both elements take test tags from BikePageSettingsScreen's suffix
 * helper.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dorsavia.android.R
import com.dorsavia.design.components.icon.TintedIcon
import com.dorsavia.design.components.text.Text
import app.bike.DisplayScreenCell

class MetricNameCellContent(
    private val cell: DisplayScreenCell,
) {
    @Composable
    operator fun invoke(
        scope: RowScope,
        selected: Boolean,
        label: String,
        description: String,
        value: String?,
        interactionSource: MutableInteractionSource,
    ) {
        Text(
            text = cell.selectedMetric.key,
            testTag = BikePageSettingsScreen.screenNameWithSuffix("metric_name_text"),
        )
        TintedIcon(
            R.drawable.ic_path,
            stringResource(R.string.navigateToBikeDisplayMetric),
            testTag = BikePageSettingsScreen.screenNameWithSuffix("display_metric_icon"),
        )
    }
}
