/*
 * Fills the charge cycle slot of a row. It shows a small progress indicator while chargeCycle is
 * Resource.Loading and shows the count as text otherwise. Of the eight invoke arguments only the
 * Composer p7 is used; the rest are accepted only to match the slot's function type.
 */
package com.dorsavia.android.ui.composables.bike.status

import androidx.compose.foundation.interaction.l_2
import androidx.compose.foundation.layout.g1_2
import androidx.compose.runtime.Composer
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalShapes
import com.dorsavia.design.components.progressindicator.IndicatorSize
import com.dorsavia.design.components.progressindicator.ProgressIndicator
import com.dorsavia.design.components.text.Text
import app.bike.Resource

internal class ChargeCycleContent(
    private val chargeCycle: Resource<Int>,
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
        // Only Loading is tested, so every other Resource case, including one whose value is null,
        // takes the text branch.
        when (chargeCycle) {
            is Resource.Loading -> {
                // The indicator uses the secondaryContainer colour read from LocalColors.current
                // at composition time.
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
                // A value of 120 prints as "120" and a null value prints as "--". The text is
                // tagged with the charge_cycles_text name built by
                // BikeStatusScreen.screenNameWithSuffix.
                Text(
                    text = "${chargeCycle.value ?: "--"}",
                    style = LocalShapes.current.textStyle,
                    testTag = BikeStatusScreen.screenNameWithSuffix("charge_cycles_text"),
                    composer = p7,
                    defaultsMask = 2026,
                )
            }
        }
    }
}
