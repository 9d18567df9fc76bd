/*
 * Chart axis label that, on each value update, writes the rounded value and the distance unit's
 * name as its text and reapplies the style's colours, size and typeface. When the style is not
 * visible, it hides itself and skips all of that.
 */
package com.dorsavia.android.ui.composables.ridedetails

import android.content.Context
import app.chart.axis.AxisLabelView as BaseAxisLabelView
import app.chart.axis.CursorValueHolder
import java.text.DecimalFormat

internal class AxisLabelView(context: Context?, axisInfo: CursorValueHolder?, val style: AxisLabelStyle) : BaseAxisLabelView(context, axisInfo) {
    override fun updateText(axisInfo: CursorValueHolder) {
        if (!style.visible) {
            // 4 is View.INVISIBLE, so the label keeps its layout space.
            visibility = 4
            return
        }

        // "#.##" keeps at most two decimals and drops trailing zeros: 3.456 becomes "3.46", 2.0
        // becomes "2".
        val roundedValue = DecimalFormat("#.##").format(axisInfo.value)
        val distanceUnit = style.unitSystem.distanceUnit
        text = roundedValue + ' ' + context.getString(distanceUnit.stringResourceId)

        setBackgroundColor(style.backgroundColor)
        setTextColor(style.textColor)
        textSize = style.textSize
        typeface = style.typeFace
    }
}
