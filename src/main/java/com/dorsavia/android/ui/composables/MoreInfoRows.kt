/*
 * Each public composable here hands one bike value and a fixed test tag to ResourceText.
 * ResourceText picks a spinner or a text label from the Resource's state, and only
 * MaxCapacityLabel adds a unit.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.bike.Resource
import com.dorsavia.android.R
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.progressindicator.IndicatorSize
import com.dorsavia.design.components.progressindicator.ProgressIndicator
import com.dorsavia.design.components.text.Text

/*
 * The more-info rows' values (the screen's list item contents): a small spinner while the bike's value
 * loads, then the value, "--" when it is empty or unread.
 */

@Composable
private fun ResourceText(value: Resource<Any?>, tag: String, unit: String? = null) {
    if (value is Resource.Loading) {
        ProgressIndicator(IndicatorSize.ExtraSmall.INSTANCE, LocalColors.current.secondaryContainer)
    } else {
        // Any state other than Loading goes through valueOrNull. A null result, or a value whose
        // toString is empty, becomes the dash, while an Int 0 still reads "0".
        val text = value.valueOrNull()?.toString()?.takeIf { it.isNotEmpty() } ?: "--"
        // The unit is joined after a space, even to the dash. A capacity of 500 shows "500" plus a
        // space and the wh string, and an empty one shows "--" plus the unit.
        Text(text = if (unit == null) text else "$text $unit", testTag = MoreInfoScreen.screenNameWithSuffix(tag), style = LocalTypography.current.labelSmall)
    }
}

/**
 * The tag parameter lets the same serial number label appear under another test tag.
 */
@Composable
internal fun SerialNumberTextComposable(serialNumber: Resource<String>, tag: String = "range_extender_sn_text") = ResourceText(serialNumber, tag)

@Composable
internal fun MotorSerialNumberBlock(serialNumber: Resource<String>) = ResourceText(serialNumber, "motor_sn_text")

@Composable
internal fun MaxCapacityLabel(maxCapacity: Resource<Int>) = ResourceText(maxCapacity, "range_extender_max_cap_text", stringResource(R.string.wh))

@Composable
internal fun SerialNumberContent(serialNumber: Resource<String>) = ResourceText(serialNumber, "display_sn_text")

@Composable
internal fun HardwareNumberBlock(hardwareNumber: Resource<String>) = ResourceText(hardwareNumber, "display_hw_text")
