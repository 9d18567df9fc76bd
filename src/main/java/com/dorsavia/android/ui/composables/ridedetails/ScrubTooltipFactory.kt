package com.dorsavia.android.ui.composables.ridedetails

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.ColorInt
import app.bike.AssistLevel
import app.chart.modifier.PaintModifier
import app.chart.series.PointSeriesRenderer
import chart.hittest.HitTestProviderBase
import chart.hittest.XyHitInfo
import chart.view.ChartSeriesView
import chart.view.TextSeriesView
import com.dorsavia.android.R
import com.dorsavia.android.utils.UnitSystem
import com.dorsavia.design.components.graphtags.GraphType
import formatting.formatDecimal
import kotlin.math.roundToInt

/**
 * The ride graph series' hit test provider: the scrub modifier's tooltip on the series shows the
 * scrubbed value in the graph's unit (an assist mode by its name) and tells [onStartScrub] its index.
 */
class ScrubTooltipFactory(
    @param:ColorInt val backgroundColor: Int,
    @param:ColorInt val textColor: Int,
    val textSize: Float,
    val typeFace: Typeface,
    val unitSystem: UnitSystem,
    val graphType: GraphType,
    val onStartScrub: (Int) -> Unit,
    val availableAssistModes: List<AssistLevel>,
) : HitTestProviderBase() {
    // Only the scrub modifier (a PaintModifier) gets the styled tooltip, as AxisLabelStyle does for its labels.
    override fun createTester(context: Context, info: XyHitInfo<out PointSeriesRenderer>, mark: Class<*>): ChartSeriesView =
        if (mark == PaintModifier::class.java) ScrubTooltipView(context, info, this) else super.createTester(context, info, mark)

    /** The value as the graph shows it: its unit after it, or the ride's assist mode of that FIT value. */
    fun text(context: Context, value: Double): String {
        val unit = when (graphType) {
            GraphType.AssistModes -> return availableAssistModes.firstOrNull { it.fitFileValue == value.roundToInt() }?.let { context.getString(it.displayStrId) }.orEmpty()
            GraphType.Elevation -> unitSystem.elevationUnit.stringResourceId
            GraphType.Speed -> unitSystem.speedUnit.stringResourceId
            GraphType.RiderPower, GraphType.MotorPower -> R.string.w
            GraphType.Cadence -> R.string.rpm
            GraphType.HeartRate -> R.string.bpm
            GraphType.BatteryLevel -> R.string.percentSign
        }
        return value.formatDecimal(if (graphType == GraphType.Speed) 1 else 0) + ' ' + context.getString(unit)
    }
}

internal class ScrubTooltipView(context: Context, info: XyHitInfo<*>, val style: ScrubTooltipFactory) : TextSeriesView(context, info) {
    override fun onUpdate(delegate: XyHitInfo<*>) {
        style.onStartScrub(delegate.pointIndex)
        text = style.text(context, delegate.yValue as Double)
        setTooltipBackgroundColor(style.backgroundColor)
        setTooltipStroke(style.backgroundColor)
        setTooltipTextColor(style.textColor)
        textSize = style.textSize
        typeface = style.typeFace
    }
}
