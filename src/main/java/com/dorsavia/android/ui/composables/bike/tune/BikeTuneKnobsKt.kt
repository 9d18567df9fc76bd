/*
 * Draws a square tuning chart: a Canvas with dashed cross axes and two axis labels, plus one Knob
 * per assist mode inside the area the labels leave free. The square's side comes from the measured
 * width, held in boxWidth so that height follows width after layout. The draw pass writes
 * knobArea, and the knob loop in composition reads it, so every knob is positioned inside the
 * latest area the Canvas computed. Knob states come from the preset when one is given, otherwise
 * from knobStates.
 */
package com.dorsavia.android.ui.composables.bike.tune

import android.graphics.DashPathEffect
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.toComposePathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import com.dorsavia.android.ui.viewmodels.bikes.tune.BikeTuneAction
import com.dorsavia.android.ui.viewmodels.bikes.tune.KnobState
import com.dorsavia.android.ui.viewmodels.bikes.tune.TunePreset
import com.dorsavia.design.color.LocalColors as LocalColorPalette
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.turbowrapper.util.ColorUtils
import app.bike.AssistLevel
import app.bike.TuneInput as TuneInputBuilder

@Composable
fun TuneKnobs(
    knobStates: Map<TuneInputBuilder.TuneAssistMode, KnobState>,
    xLabel: String,
    yLabel: String,
    knobBorder: Float = 2f,
    isEnabled: Boolean,
    processUiAction: (action: BikeTuneAction) -> Unit,
    preset: TunePreset?,
) {

    // Pixels per dp, used to turn the measured pixel width back into dp.
    val density = LocalDensity.current.density
    // Starts at 400dp until the first layout reports the real width; this value also sets the
    // height, which keeps the box square.
    val boxWidth = remember { mutableStateOf(400f.dp) }

    val modifier = Modifier
        .fillMaxWidth()
        .onGloballyPositioned {
            // Example: 1080 px at density 2.625 gives about 411.4dp; writing this state recomposes
            // with the new height and max size.
            boxWidth.value = (it.size.width / density).dp
        }
        .height(boxWidth.value)
        .sizeIn(maxWidth = boxWidth.value, maxHeight = boxWidth.value)

    // The same modifier goes on both the box and the Canvas, so both get the same square size.
    BoxWithConstraints(
        modifier = modifier
    ) {
        val textStyle = LocalTypography.current.labelStyle
        val textMeasurer = rememberTextMeasurer()
        // Keyed on boxWidth, so a new width resets the area to the full square until the next draw
        // pass narrows it.
        val knobArea = remember(boxWidth.value) {
            mutableStateOf(Rect(Offset.Zero, Size(boxWidth.value.value, boxWidth.value.value)))
        }

        Canvas(
            modifier = modifier
                // Draw into an offscreen layer
                .graphicsLayer(alpha = 0.99f)
                .alpha(if (isEnabled) 1f else 0.3f)
        ) {
            // Labels are measured on every draw pass, and their pixel sizes decide how much room
            // the knobs get.
            val xLabelLayout = textMeasurer.measure(xLabel, textStyle)
            val yLabelLayout = textMeasurer.measure(yLabel, textStyle)
            // Knobs are placed in the area left free by the axis labels
            knobArea.value = Rect(
                left = 0f,
                top = yLabelLayout.size.height.toFloat(),
                right = size.width - xLabelLayout.size.width,
                bottom = size.height
            )
            // Example: a 1000x1000 canvas with a y label 40 high and an x label 120 wide gives the
            // area (0,40,880,1000) with its center at (440,520).
            val center = knobArea.value.center
            val dash = floatArrayOf(10f, 10f)
            // The horizontal axis runs from the left edge to the area's right side, where the x
            // label begins.
            drawDashedLine(Offset(0f, center.y), Offset(knobArea.value.right, center.y), dash)
            // The vertical axis runs from the area top, just under the y label, down to the canvas
            // bottom.
            drawDashedLine(Offset(center.x, knobArea.value.top), Offset(center.x, size.height), dash)
            // The x label sits right of the area, centered vertically on the horizontal axis.
            drawText(xLabelLayout, topLeft = Offset(knobArea.value.right, center.y - xLabelLayout.size.height / 2f))
            // The y label sits at the top, centered horizontally on the vertical axis.
            drawText(yLabelLayout, topLeft = Offset(center.x - yLabelLayout.size.width / 2f, 0f))
        }

        // Knobs are only placed once the knob area has a width
        if (knobArea.value.width != 0f) {
            // A non-null preset replaces the caller's map entirely; the two are never merged.
            val states = preset?.knobStates ?: knobStates
            for ((mode, state) in states) {
                // The choice is made by ordinal, not name: 1, 2 and 3 give the Eco, TrailSport and
                // Turbo labels and colors, and any other ordinal falls back to the lowercased enum
                // name with the eco color.
                val (label, color) = when (mode.ordinal) {
                    1 -> stringResource(AssistLevel.Eco.displayStrId) to LocalColorPalette.current.ecoColor
                    2 -> stringResource(AssistLevel.TrailSport.displayStrId) to LocalColorPalette.current.trailSportColor
                    3 -> stringResource(AssistLevel.Turbo.displayStrId) to LocalColorPalette.current.turboColor
                    else -> mode.name.lowercase() to LocalColorPalette.current.ecoColor
                }
                // Every knob receives the same area, so each one positions itself relative to the
                // current chart bounds.
                Knob(
                    state,
                    knobArea.value,
                    label,
                    color,
                    knobBorder = knobBorder.dp,
                    travelMode = mode,
                    processUiAction = processUiAction,
                    isEnabled = isEnabled,
                )
            }
        }
    }

}

/**
 * Draws a 2px gray line with butt caps; pathEffect gives the on and off lengths, so {10, 10} draws
 * 10px dashes with 10px gaps, starting at phase 0.
 */
fun DrawScope.drawDashedLine(start: Offset, end: Offset, pathEffect: FloatArray) {
    drawLine(color = ColorUtils.argbColor(0xFFBBBBBB), start, end, 2f, StrokeCap.Butt, DashPathEffect(pathEffect, 0f).toComposePathEffect())
}
