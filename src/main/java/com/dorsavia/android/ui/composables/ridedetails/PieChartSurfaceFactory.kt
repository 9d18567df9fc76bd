/*
 * Creates a fresh ChartSurface2 bound to the given Context each time it is invoked.
 */
package com.dorsavia.android.ui.composables.ridedetails

import android.content.Context
import app.chart.view.ChartSurface2

object PieChartSurfaceFactory : (Context) -> ChartSurface2 {
    override fun invoke(context: Context) = ChartSurface2(context)
}
