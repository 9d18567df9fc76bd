/*
 * Fills the health capacity slot of a row. It shows a small progress indicator while health is
 * Resource.Loading and otherwise shows text built from a string resource. Only the Composer p7 of
 * the eight invoke arguments is read; the others exist only to match the slot's function type.
 */
package com.dorsavia.android.ui.composables.bike.status

import a5.ComparisonUtils
import androidx.compose.foundation.interaction.l_2
import androidx.compose.foundation.layout.g1_2
import androidx.compose.runtime.Composer
import com.dorsavia.android.R
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalShapes
import com.dorsavia.design.components.progressindicator.IndicatorSize
import com.dorsavia.design.components.progressindicator.ProgressIndicator
import com.dorsavia.design.components.text.Text
import app.bike.Resource

internal class HealthCapacityContent(
    private val health: Resource<Int>,
) : (g1_2, Boolean, String, String, String?, l_2, Composer, Int) -> Unit {
    override fun invoke(
        p1: g1_2,
        p2: Boolean,
        p3: String,
        p4: String,
        p5: String?,
        p6: l_2,
        p7: Composer,
        p8: Int,
    ) {
        // Only Loading is checked, so any other Resource case reaches the text branch even when it
        // carries no value.
        when (health) {
            is Resource.Loading -> {
                // The indicator size and colour match the other loading slots on this screen, with
                // the colour read from LocalColors.current.
                ProgressIndicator(
                    indicatorSize = IndicatorSize.ExtraSmall,
                    color = LocalColors.current.secondaryContainer,
                    modifier = null,
                    composer = p7,
                    changed = 0,
                    defaultsMask = 4,
                )
            }

            else -> {
                // The blankPercentSign resource is formatted with one argument, the health value
                // or "--" when that value is null. A health of 87 therefore passes 87 and a
                // missing value passes "--". p7 is passed so the lookup runs inside the current
                // composition. The result is tagged with the capacity_text test name.
                Text(
                    text = ComparisonUtils.stringResource(
                        R.string.blankPercentSign,
                        arrayOf<Any>(health.value ?: "--"),
                        p7
                    ),
                    style = LocalShapes.current.textStyle,
                    testTag = BikeStatusScreen.screenNameWithSuffix("capacity_text"),
                    composer = p7,
                    defaultsMask = 2026,
                )
            }
        }
    }
}
