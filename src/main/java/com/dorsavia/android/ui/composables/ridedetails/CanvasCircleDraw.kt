/*
 * Draws a circle in the fixed color at the draw scope's default center, with a 7 dp radius
 * converted to pixels by the scope's density.
 */
package com.dorsavia.android.ui.composables.ridedetails

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

class CanvasCircleDraw(private val color: Color) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        canvas.drawCircle(color, with(canvas) { 7.dp.toPx() })
    }
}
