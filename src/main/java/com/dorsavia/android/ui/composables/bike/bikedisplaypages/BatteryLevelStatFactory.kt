/*
 * Builds a battery-level Metric2 from string resources resolved through the given Context: a
 * percentSign unit, an oneHundred value and a batteryLevel label.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import android.content.Context
import app.bike.Metric2
import com.dorsavia.android.R

object BatteryLevelStatFactory : (Context) -> Metric2 {
    override operator fun invoke(context: Context) = Metric2(
        unit = context.getString(R.string.percentSign),
        value = context.getString(R.string.oneHundred),
        key = context.getString(R.string.batteryLevel)
    )
}
