/*
 * Produces the trailing content for the motor speed-limit row, ignoring all five parameters passed
 * to it. While the speed limit is loading, it shows an extra-small progress indicator. In any
 * other state, including failures, it shows the converted limit followed by the unit label.
 */
package com.dorsavia.android.ui.composables

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import com.dorsavia.android.ui.viewmodels.bikes.status.MotorSpeedLimitInfo
import com.dorsavia.android.utils.SpeedUnit
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.progressindicator.IndicatorSize
import com.dorsavia.design.components.progressindicator.ProgressIndicator
import com.dorsavia.design.components.text.Text
import com.dorsavia.android.ui.composables.MoreInfoScreen
import app.bike.Resource
import util.formatNumber

/**
 * The value is meters divided by the unit's conversion factor, so 10 meters with a factor of 2.5
 * gives 4.0 before formatting. The text comes from lengthMeasurement, while the loading check uses
 * the separate speedLimit field. The "--" fallback appears whenever formatNumber yields null.
 */
internal fun MoreInfoScreen.SpeedLimitRowContent(
    speedLimit: MotorSpeedLimitInfo,
    unitOfSpeed: SpeedUnit,
    context: Context
): @Composable RowScope.(Boolean, String, String, String?, MutableInteractionSource) -> Unit =
    { _, _, _, _, _ ->
        val speedLimitCurrentValue =
            formatNumber(speedLimit.lengthMeasurement.meters?.toDouble()?.div(
                unitOfSpeed.meterPerSecondConversionFactor
            ))
                ?: "--"

        val speedLimitText = "$speedLimitCurrentValue ${context.getString(unitOfSpeed.stringResourceId)}"

        when (speedLimit.speedLimit) {
            is Resource.Loading -> ProgressIndicator(
                IndicatorSize.ExtraSmall.INSTANCE,
                color = LocalColors.current.secondaryContainer
            )

            else -> Text(
                text = speedLimitText,
                testTag = screenNameWithSuffix("motor_speed_limit_text"),
                style = LocalTypography.current.labelSmall
            )
        }
    }
