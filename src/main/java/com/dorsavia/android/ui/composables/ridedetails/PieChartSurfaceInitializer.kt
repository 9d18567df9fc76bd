/*
 * Configures a ChartSurface2 as a ring chart with a hole. Only segments with a positive value are
 * copied into a new GaugeSeriesRenderer, whose radius holder is set to zero. It then picks segment
 * spacing and swaps in an EmptyValueFormatter for labels. Finally it sets the background, a 75.5
 * dp absolute hole radius, this single series and a tap-select modifier on the surface.
 */
package com.dorsavia.android.ui.composables.ridedetails

import app.chart.modifier.TapSelectModifier
import app.chart.series.ChartSeriesModel2
import app.chart.series.GaugeSeriesRenderer
import app.chart.view.ChartSurface2
import com.dorsavia.android.utils.dpToPixels
import com.ixvevio.charting.model.RadialModifierCollection
import com.ixvevio.charting.model.RadialSeriesCollection
import coordinates.PositionMode
import lifecycle.Attachables

class PieChartSurfaceInitializer(
    private val backgroundColor: Int,
    private val pieSegments: ArrayList<ChartSeriesModel2>
): (ChartSurface2) -> Unit {
    override fun invoke(sciPieChartSurface: ChartSurface2) = with(sciPieChartSurface) {
        val context = sciPieChartSurface.context
        val pieSeries = GaugeSeriesRenderer()
        pieSegments.forEach { segment ->
            if (segment.value > 0.0) {
                pieSeries.segments.add(segment)
            }
        }
        pieSeries.radiusHolder.setValue(0F)
        // With exactly one kept segment the spacing is 0. Otherwise it is 2 dp in pixels,
        // including when no segment was kept.
        val spacing =
            if (pieSeries.segments.size == 1) {
                0F
            } else {
                context.dpToPixels(2F)
            }

        pieSeries.segmentSpacing.setValue(spacing)
        val labelFormatter = EmptyValueFormatter()
        // A freshly built formatter is never the same instance as the current one, so this branch
        // always runs. The old formatter is detached before the new one is attached, and then the
        // series is invalidated.
        if (pieSeries.labelFormatter !== labelFormatter) {
            Attachables.detach(pieSeries, pieSeries.labelFormatter)
            pieSeries.labelFormatter = labelFormatter
            Attachables.attach(pieSeries, labelFormatter)
            pieSeries.invalidate()
        }
        setBackgroundColor(backgroundColor)
        setHoleRadius(context.dpToPixels(75.5F))
        // Absolute mode makes the 75.5 dp hole radius a fixed pixel size rather than a share of
        // the chart.
        setHoleRadiusSizingMode(PositionMode.Absolute)
        setRenderableSeries(RadialSeriesCollection().apply { add(pieSeries) })
        setChartModifiers(RadialModifierCollection().apply { add(TapSelectModifier()) })
    }
}
