package com.dorsavia.android.ui.composables.bike.status

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.bike.Resource
import com.dorsavia.android.R
import com.dorsavia.android.utils.LengthMeasurement
import com.dorsavia.android.utils.LengthUnit
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.icon.TintedIcon
import com.dorsavia.design.components.progressindicator.IndicatorSize
import com.dorsavia.design.components.progressindicator.ProgressIndicator
import com.dorsavia.design.components.text.Text
import util.formatNumber

/*
 * The bike status rows' values (the list items' contents): a small spinner while the bike's value loads,
 * then the value, "--" when it is unread.
 */

/** The look of the system health row's end: plain, or the warning and update-needed rows, which open more. */
enum class SystemStatusStyle { Default, Warning, UpdateNeeded }

@Composable
private fun StatusValue(value: Resource<*>, tag: String, text: () -> String) {
    if (value is Resource.Loading) {
        ProgressIndicator(IndicatorSize.ExtraSmall.INSTANCE, LocalColors.current.secondaryContainer)
    } else {
        Text(text = text(), style = LocalTypography.current.textStyle, testTag = BikeStatusScreen.screenNameWithSuffix(tag))
    }
}

/** The battery's health in per cent. */
@Composable
internal fun HealthCapacityContent(health: Resource<Int>) {
    val text = stringResource(R.string.blankPercentSign, health.valueOrNull() ?: "--")
    StatusValue(health, "capacity_text") { text }
}

@Composable
internal fun ChargeCycleContent(chargeCycle: Resource<Int>) =
    StatusValue(chargeCycle, "charge_cycles_text") { chargeCycle.valueOrNull()?.toString() ?: "--" }

/** The odometer in the rider's distance unit. */
@Composable
internal fun OdometerContent(odometer: Resource<LengthMeasurement>, distanceUnit: LengthUnit, context: Context) =
    StatusValue(odometer, "odometer_text") {
        odometer.valueOrNull()?.let { "${formatNumber(it.valueIn(distanceUnit)) ?: "--"} ${context.getString(distanceUnit.stringResourceId)}" } ?: "--"
    }

@Composable
internal fun SystemStatusContent(style: SystemStatusStyle) {
    if (style != SystemStatusStyle.Default) {
        TintedIcon(id = R.drawable.ic_chevron, contentDescription = stringResource(R.string.rightChevron), testTag = BikeStatusScreen.screenNameWithSuffix("system_chevron"))
    }
}
