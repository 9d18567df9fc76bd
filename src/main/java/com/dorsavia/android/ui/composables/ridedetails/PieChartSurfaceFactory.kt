package com.dorsavia.android.ui.composables.ridedetails

import android.content.Context

/**
 * Creates a fresh pie chart surface for each Context it is given.
 */
object PieChartSurfaceFactory : (Context) -> z7.r_2 {
    override fun invoke(context: Context) = z7.r_2(context)
}
