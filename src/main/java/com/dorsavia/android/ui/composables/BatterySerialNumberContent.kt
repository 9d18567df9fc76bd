/*
 * Builds a column-slot composable lambda that shows a battery serial number according to its
 * Resource state: a small spinner while Loading, and otherwise the text or a "--" placeholder. All
 * five lambda parameters are ignored, so the output depends only on the serialNumber captured when
 * this function is called.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorsavia.design.color.LocalColorPalette
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.progressindicator.IndicatorSize
import com.dorsavia.design.components.progressindicator.ProgressIndicator
import com.dorsavia.design.components.text.Text
import app.bike.Resource

/**
 * The returned lambda captures serialNumber by value, so a new Resource needs a new call to this
 * function.
 */
fun BatterySerialNumberContent(
    serialNumber: Resource<String>
): @Composable ColumnScope.(
    Boolean,
    String,
    String,
    String,
    InteractionSource
) -> Unit = { _, _, _, _, _ ->
    with(serialNumber) {
        // Every state other than Loading falls to the else branch and reads data, so a state whose
        // data is null also shows "--".
        when (this) {
            is Resource.Loading -> {
                ProgressIndicator(
                    indicatorSize = IndicatorSize.ExtraSmall,
                    color = LocalColorPalette.current.secondaryContainer
                )
            }

            else -> {
                // Empty or missing serial numbers are shown as a placeholder
                val displayText = data?.takeIf { it.isNotEmpty() } ?: "--"

                // For example, data "" gives "--", while any non-empty string is shown as is; the
                // test tag uses the battery details screen's name.
                Text(
                    text = displayText,
                    modifier = Modifier
                        .padding(top = 3.dp),
                    testTag = BatteryDetailsScreen.screenNameWithSuffix("battery_sn_text"),
                    textStyle = LocalTypography.current.textStyle,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
