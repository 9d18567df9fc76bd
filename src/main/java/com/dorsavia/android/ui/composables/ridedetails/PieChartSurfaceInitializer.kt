package com.dorsavia.android.ui.composables.ridedetails

import com.dorsavia.android.utils.dpToPixels

class PieChartSurfaceInitializer(
    private val backgroundColor: Int,
    private val pieSegments: ArrayList<h8.t_2>
): (z7.r_2) -> Unit {
    override fun invoke(sciPieChartSurface: z7.r_2) = with(sciPieChartSurface) {
        val context = sciPieChartSurface.context
        val pieSeries = h8.d_2()
        // Segments with a zero or negative value are dropped, so an empty slice never takes up
        // space or spacing.
        pieSegments.forEach { segment ->
            if (segment.b.a > 0.0) {
                pieSeries.L.add(segment)
            }
        }
        pieSeries.H.b(0F)
        val spacing =
            if (pieSeries.L.size == 1) {
                0F
            } else {
                dpToPixels(context, 2F)
            }

        pieSeries.J.b(spacing)
        val labelFormatter = EmptyValueFormatter()
        // The formatter is swapped only when it differs, unregistering the old one before
        // registering the new one.
        if (pieSeries.Q !== labelFormatter) {
            f1.d_2.L(pieSeries, pieSeries.Q)
            pieSeries.Q = labelFormatter
            f1.d_2.K(pieSeries, labelFormatter)
            pieSeries.L()
        }
        setBackgroundColor(backgroundColor)
        // The hole radius is a fixed 75.5dp, sized in absolute terms, so the ring width does not
        // follow the chart size.
        setHoleRadius(dpToPixels(context, 75.5F))
        setHoleRadiusSizingMode(i7.a_2.Absolute)
        setRenderableSeries(com.ixvevio.charting.model.g_2().apply { add(pieSeries) })
        setChartModifiers(com.ixvevio.charting.model.f_2().apply { add(m7.k_2()) })
    }
}
