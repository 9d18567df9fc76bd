/*
 * Draw lambda for a two-axis tuning chart. It lays out a plot rectangle whose gutter is sized from
 * one measured tick label, then draws both axes, five tick marks per axis with labels, dashed grid
 * lines, and three translucent circles clipped to the plot area. The middle tick, 50, shows the
 * supplied xLabel and yLabel instead of a number, and the y one is drawn with an angle of -90.
 * After the ticks, the computed rectangle is written into axisDelegate, so anything reading that
 * holder sees the geometry of the latest draw. Text is measured again on each invocation.
 */
package com.dorsavia.android.ui.composables.bike.tune

import androidx.compose.runtime.m1_2
import com.dorsavia.turbowrapper.util.ColorUtils

class BikeSettings2(
    private val xLabel: String,
    private val yLabel: String,
    private val style: androidx.compose.ui.text.d0_2,
    private val textMeasurer: androidx.compose.ui.text.z_2,
    private val axisDelegate: m1_2<x.d_2>
) : (y.c_2) -> Unit {
    override fun invoke(drawScope: y.c_2) {
        // Construct input variables:
        val xLabelText = xLabel
        val yLabelText = yLabel
        val two = 2
        val strokeWidth = drawScope.q0(two.toFloat())
        val c = androidx.compose.ui.graphics.u_2.b
        val k = style
        val measurer = textMeasurer
        val sixteen = 16
        // The five values split each axis into four equal sections, and 50 is the middle tick.
        val ticks = listOf(0, 25, 50, 75, 100)

        // Measure the widest tick label to size the axis
        val longestText = (kotlin.collections.a0_2.K1(ticks) as Number).toInt().toString()
        val measured = androidx.compose.ui.text.z_2.a(measurer, androidx.compose.ui.text.b_2(longestText, null, 6), null, 2046)
        // The upper 32 bits of the packed measured.c are taken as the label width; this widens the
        // left gutter and pulls in the fourth rectangle value so labels fit outside the plot.
        val worstCaseWidth = (measured.c shr 32).toInt().toFloat()
        // Example: with worstCaseWidth 30, q0(16) evaluating to 40 and x.f_2.d(size) equal to
        // 1000, the four values are 90, 40, 960 and 910; the third and fourth both derive from the
        // same size component.
        val axis = x.d_2(
            20.0f + worstCaseWidth + drawScope.q0(sixteen.toFloat()),
            drawScope.q0(sixteen.toFloat()),
            x.f_2.d(drawScope.e()) - drawScope.q0(sixteen.toFloat()),
            x.f_2.d(drawScope.e()) - 20.0f - drawScope.q0(sixteen.toFloat()) - worstCaseWidth
        )
        val textGutter = drawScope.q0(8)

        // Draw the background
        y.e_2.p0(drawScope, androidx.compose.ui.graphics.u_2.b(androidx.compose.ui.graphics.u_2.g, 0.01f), axis.e(), axis.d(), 0.0f, null, 120)
        // Draw x - axis
        y.e_2.R(drawScope, c, axis.a(), kotlin.reflect.jvm.internal.impl.types.d_2.b(axis.c, axis.d), strokeWidth, 0, null, 0, 496)
        // Draw y - axis
        y.e_2.R(drawScope, c, axis.e(), axis.a(), strokeWidth, 0, null, 0, 496)

        // Draw ticks
        val dashInterval = floatArrayOf(5.0f, 10.0f)
        val section = 4
        // Example: if axis.c - axis.a is 400, step is 100 and the ticks sit at offsets 0, 100,
        // 200, 300 and 400, so the last tick lands on axis.c; the vertical marks reuse this same
        // step.
        val step = (axis.c - axis.a) / section

        for (i in ticks.indices) {
            val data = ticks.elementAt(i).toInt()
            // Draw horizontal marks
            val start = kotlin.reflect.jvm.internal.impl.types.d_2.b(x.c_2.d(axis.a()) + i * step, x.c_2.e(axis.a()))
            val end = kotlin.reflect.jvm.internal.impl.types.d_2.b(x.c_2.d(axis.a()) + i * step, x.c_2.e(axis.a()) + 20.0f)

            // Only the middle tick carries the axis titles; every other tick shows its number on
            // both axes.
            val label1 = if (data == 50) xLabelText else data.toString()
            val label2 = if (data == 50) yLabelText else data.toString()
            y.e_2.R(drawScope, androidx.compose.ui.graphics.u_2.b, start, end, drawScope.q0(two.toFloat()), 0, null, 0, 496)

            // Draw vertical marks
            val yStart = kotlin.reflect.jvm.internal.impl.types.d_2.b(x.c_2.d(axis.a()), x.c_2.e(axis.a()) - i * step)
            val yEnd = kotlin.reflect.jvm.internal.impl.types.d_2.b(x.c_2.d(axis.a()) - 20.0f, x.c_2.e(axis.a()) - i * step)
            y.e_2.R(drawScope, androidx.compose.ui.graphics.u_2.b, yStart, yEnd, drawScope.q0(two.toFloat()), 0, null, 0, 496)

            // Draw y direction text
            val yMeasured = androidx.compose.ui.text.z_2.a(measurer, androidx.compose.ui.text.b_2(label2, null, 6), k, 2044)
            axis.c()
            val textX = x.c_2.d(axis.c()) - textGutter - 20.0f
            val yAxisTopLeft =
                kotlin.reflect.jvm.internal.impl.types.d_2.b(textX - p0.j_2.b(yMeasured.c) / 2, x.c_2.e(axis.c()))
            // The angle is passed with yAxisTopLeft to textDraw.a.d; textSize is read first and
            // handed back through textDraw.a(textSize) once the label is drawn.
            val angle = if (data == 50) -90.0f else 0.0f
            val textDraw = drawScope.s0()
            val textSize = textDraw.e()
            textDraw.b().e()
            textDraw.a.d(angle, yAxisTopLeft)
            // Ordinary labels are right-aligned textGutter left of yEnd (yEnd.x 70, width 24,
            // gutter 8 gives 38); the middle title is centred on axis.c()'s x minus the gutter, 20
            // and half of q0(16).
            val textOffset = if (data == 50) {
                x.c_2.d(axis.c()) - (yMeasured.c shr 32).toInt() / 2 - textGutter - 20.0f - drawScope.q0(sixteen.toFloat()) / two.toFloat()
            } else {
                x.c_2.d(yEnd) - (yMeasured.c shr 32).toInt() - textGutter
            }
            // The label is centred vertically on its tick by subtracting half of
            // p0.j_2.b(yMeasured.c).
            val yTopLeft = kotlin.reflect.jvm.internal.impl.types.d_2.b(textOffset, x.c_2.e(yEnd) - p0.j_2.b(yMeasured.c) / 2)
            androidx.compose.ui.text.b0_2.a(drawScope, yMeasured, yTopLeft)
            textDraw.b().v()
            textDraw.a(textSize)

            // Draw x direction text
            val xMeasured = androidx.compose.ui.text.z_2.a(measurer, androidx.compose.ui.text.b_2(label1, null, 6), k, 2044)
            // X labels are centred horizontally on the tick end and placed textGutter below it.
            val textTopLeft = kotlin.reflect.jvm.internal.impl.types.d_2.b(
                x.c_2.d(end) - (xMeasured.c shr 32).toInt() / 2,
                x.c_2.e(end) + textGutter
            )
            androidx.compose.ui.text.b0_2.a(drawScope, xMeasured, textTopLeft)

            // Draw dashed grid lines from each tick except the first
            if (i != 0) {
                // This grid line keeps the tick's x and runs to the y value axis.b.
                BikeTuneKnobsKt.drawDashedLine(
                    drawScope = drawScope,
                    start = start,
                    end = kotlin.reflect.jvm.internal.impl.types.d_2.b(x.c_2.d(start), axis.b),
                    pattern = dashInterval
                )
                BikeTuneKnobsKt.drawDashedLine(
                    drawScope = drawScope,
                    start = yStart,
                    end = x.c_2.a(yStart, axis.c, 2),
                    pattern = dashInterval
                )
            }
        }

        // Transfer axis - coordinates
        axisDelegate.setValue(axis)
        // axisDelegate is updated on every draw; the four sides are then read back to bound the
        // clip.
        val left = axis.a
        val top = axis.b
        val right = axis.c
        val bottom = axis.d
        // Clip the background layers to the axis area
        val textDraw = drawScope.s0()
        val textSize = textDraw.e()
        textDraw.b().e()
        textDraw.a.b(left, top, right, bottom, 1)

        // Draw fixed background colored layers
        val backgroundLayers = ColorUtils.toColor(4280624421L)
        val blur = 0.05f
        val gradientColor = androidx.compose.ui.graphics.u_2.b(backgroundLayers, blur)
        val center = kotlin.reflect.jvm.internal.impl.types.d_2.b(axis.c, axis.b)
        val radius = axis.c - axis.a
        // The circles are centred at (axis.c, axis.b) and sized from the horizontal span: a span
        // of 400 gives radii 100, 250 and about 449.4.
        val radiusList = listOf(radius / 4f, radius / 1.6f, radius / 0.89f)
        // style takes the smallest radius as its first argument; the first circle uses y.h_2.a and
        // the two larger circles use this style.
        val style = y.i_2(radiusList.get(0), 0.0f, 0, 0, 30)

        y.e_2.M0(drawScope, gradientColor, radiusList.get(0), center, y.h_2.a, 104)
        y.e_2.M0(drawScope, gradientColor, radiusList.get(1), center, style, 104)
        y.e_2.M0(drawScope, gradientColor, radiusList.get(2), center, style, 104)

        // These calls mirror the ones made before clipping and hand textSize back.
        textDraw.b().v()
        textDraw.a(textSize)
    }
}
