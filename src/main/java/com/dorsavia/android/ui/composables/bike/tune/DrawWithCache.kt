/*
 * Cache-draw builder that wraps a fresh BikeSettings2 with the held labels, style, measurer and
 * axis holder and passes it to cacheScope.b.
 */
package com.dorsavia.android.ui.composables.bike.tune

import androidx.compose.runtime.m1_2

class DrawWithCache(
    private val xLabel: String,
    private val yLabel: String,
    private val style: androidx.compose.ui.text.d0_2,
    private val textMeasurer: androidx.compose.ui.text.z_2,
    private val axisDelegate: m1_2<x.d_2>
) : (androidx.compose.ui.draw.b_2) -> Any {
    override fun invoke(cacheScope: androidx.compose.ui.draw.b_2): Any {
        return cacheScope.b(BikeSettings2(xLabel, yLabel, style, textMeasurer, axisDelegate))
    }
}
