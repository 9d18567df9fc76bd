package com.dorsavia.android.ui.composables.ridedetails

import android.content.Context

/**
 * Creates a fresh chart surface for each Context it is given.
 */
object ChartSurfaceFactory : (Context) -> z7.p_2 {
    override fun invoke(context: Context) = z7.p_2(context)
}
