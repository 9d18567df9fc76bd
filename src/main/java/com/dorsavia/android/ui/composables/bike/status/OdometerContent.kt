/*
 * Fills the odometer slot of a row. It shows a small progress indicator while odometer is
 * Resource.Loading and otherwise shows the distance as text in distanceUnit with that unit's
 * label. The label text comes from context, and the Composer p7 is the only invoke argument used.
 * The other seven arguments are there only to match the slot's function type.
 */
package com.dorsavia.android.ui.composables.bike.status

import a5.ComparisonUtils
import android.content.Context
import androidx.compose.foundation.interaction.l_2
import androidx.compose.foundation.layout.g1_2
import androidx.compose.runtime.Composer
import com.dorsavia.android.utils.LengthMeasurement
import com.dorsavia.android.utils.LengthUnit
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalShapes
import com.dorsavia.design.components.progressindicator.IndicatorSize
import com.dorsavia.design.components.progressindicator.ProgressIndicator
import com.dorsavia.design.components.text.Text
import app.bike.Resource

internal class OdometerContent(
    private val odometer: Resource<LengthMeasurement>,
    private val distanceUnit: LengthUnit,
    private val context: Context,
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
        // Only Loading is tested, so any other Resource case falls to the text branch and is then
        // handled by null checks.
        when (odometer) {
            is Resource.Loading -> {
                // The indicator uses the same small size and secondaryContainer colour as the
                // other loading slots.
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
                // A null measurement yields just "--" with no unit label, and the whole let block
                // is skipped.
                val olddometer = odometer.value?.let {
                    // The measurement is asked for its value in the selected unit, so the number
                    // always matches the label added below.
                    val distance = it.valueIn(distanceUnit)
                    // If formatting returns null, "--" stands in for the number but the unit label
                    // is kept. For example, a formatted "12.5" becomes "12.5", then a space, then
                    // the label.
                    val distanceString = ComparisonUtils.formatNumber(distance)

                    "${distanceString ?: "--"} ${context.getString(distanceUnit.stringResourceId)}"
                } ?: "--"
                // The text is tagged with the odometer_text name from
                // BikeStatusScreen.screenNameWithSuffix.
                Text(
                    text = olddometer,
                    style = LocalShapes.current.textStyle,
                    testTag = BikeStatusScreen.screenNameWithSuffix("odometer_text"),
                    composer = p7,
                    defaultsMask = 2026,
                )
            }
        }
    }
}
