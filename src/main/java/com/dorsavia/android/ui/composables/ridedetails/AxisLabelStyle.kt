/*
 * Holds colours, text size, typeface, unit system and a visibility switch for chart axis labels,
 * and as an AxisViewFactory it picks which label view to build. Only a PaintModifier request gets
 * the styled AxisLabelView; any other modifier type gets the plain base label view.
 */
package com.dorsavia.android.ui.composables.ridedetails

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.ColorInt
import app.chart.axis.AxisViewFactory
import app.chart.axis.CursorValueHolder
import app.chart.axis.AxisLabelView as BaseAxisLabelView
import app.chart.modifier.PaintModifier
import com.dorsavia.android.utils.UnitSystem

class AxisLabelStyle(@param:ColorInt val backgroundColor: Int, @param:ColorInt val textColor: Int, val textSize: Float, val typeFace: Typeface, val unitSystem: UnitSystem, val visible: Boolean) : AxisViewFactory() {
    override fun buildView(context: Context?, axisInfo: CursorValueHolder?, modifierType: Class<*>): BaseAxisLabelView {
        if (modifierType == PaintModifier::class.java) {
            // Passes this instance so the view reads the style on every text update.
            return AxisLabelView(context, axisInfo, this)
        } else {
            return BaseAxisLabelView(context, axisInfo)
        }
    }
}
