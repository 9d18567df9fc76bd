/*
 * Factory that creates a new ChartSurfaceView for the given Context on each call.
 */
package com.dorsavia.android.ui.composables.ridedetails

import android.content.Context
import app.chart.view.ChartSurfaceView

object ChartSurfaceFactory : (Context) -> ChartSurfaceView {
    override fun invoke(context: Context) = ChartSurfaceView(context)
}
