/*
 * Picks between an extra-small, primary-coloured progress indicator and a text label, based on the
 * Resource state of maxCapacity read when the label is composed. The text carries a test tag so UI
 * tests can find the capacity value.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dorsavia.android.R
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalShapes
import com.dorsavia.design.components.progressindicator.IndicatorSize
import com.dorsavia.design.components.progressindicator.ProgressIndicator
import com.dorsavia.design.components.text.Text
import app.bike.Resource

/**
 * Shows the maximum capacity in Wh, or a progress indicator while it is loading.
 */
private class MaxCapacityLabel(
    private val maxCapacity: Resource<Int>
) : @Composable (ColumnScope.(Boolean, String, String, String, MutableInteractionSource) -> Unit) {
    @Composable
    override fun invoke(
        ColumnScope: ColumnScope,
        dismissed: Boolean,
        containerColorString: String,
        bodyText: String,
        actionText: String,
        interactionSource: MutableInteractionSource
    ) {
        // Every state other than Loading takes the text branch. A value of 250 shows as 250, then
        // a space, then the R.string.wh text; a null value shows "--" in place of the number.
        when (maxCapacity) {
            is Resource.Loading -> ProgressIndicator(size = IndicatorSize.ExtraSmall, color = LocalColors.current.primary)
            else -> Text(
                text = "${maxCapacity.value ?: "--"} ${stringResource(R.string.wh)}",
                style = LocalShapes.current.typography,
                testTag = TestTags.tag("range_extender_max_cap_text")
            )
        }
    }
}
