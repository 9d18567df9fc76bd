/*
 * Draws compact bar indicators made of short rectangles, where highlighted segments are twice as
 * tall as the rest. SegmentedBar paints every segment in one canvas from an inclusive index range.
 * AnimatedSegmentedBar feeds it a one-index range that an infinite transition sweeps back and
 * forth, using the theme color at full and at 20% alpha. HighlightedValuesBar instead lays out six
 * separate canvases in a row and animates each height through a transition keyed on the
 * highlighted count, and HighlightedValuesIndicator forwards straight to it.
 */
package com.dorsavia.design.components.progressindicator

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.dorsavia.design.color.LocalColors
import kotlin.math.roundToInt

@Composable
fun SegmentedBar(segmentCount: Int, highlightedSegmentColor: Color, segmentColor: Color, highlightedValuesRange: IntRange) {
    Canvas(modifier = Modifier.padding(4.dp).requiredWidth(64.dp)) {
        val segmentWidth = 2.dp.toPx()
        val paddingWidth = 8.dp.toPx()
        // Segments repeat every 10dp: an 8dp rectangle (paddingWidth) then a 2dp gap
        // (segmentWidth). Six segments start at 0, 10, …, 50dp, and the last ends at 58dp, inside
        // the 64dp canvas.
        val segmentDistance = segmentWidth + paddingWidth

        repeat(segmentCount) { i ->
            val leftShift = i * segmentDistance

            val startX = leftShift + 0f
            // Clamping the right edge to the canvas width keeps a late segment from extending past
            // the canvas edge.
            val endX = (leftShift + paddingWidth).coerceAtMost(size.width)

            val strokeWidth = 2.dp.toPx()
            val height = strokeWidth * 2

            // The range is inclusive on both ends, so 2..4 highlights three segments and an empty
            // range such as 3..2 highlights none.
            val isDefaultSegment = i > highlightedValuesRange.last || i < highlightedValuesRange.first
            val segmentColor = if (isDefaultSegment) segmentColor else highlightedSegmentColor
            // Highlighted segments are drawn twice as tall
            val segmentHeight = if (isDefaultSegment) strokeWidth else height

            // The negative height draws upward from y = 0, so segments of both heights share a
            // bottom edge.
            drawRect(
                color = segmentColor,
                topLeft = Offset(startX, 0f),
                size = Size(endX - startX, -segmentHeight),
            )
        }
    }
}

@Composable
fun HighlightedValuesBar(highlightedValuesCount: Int) {
    val maxSegmentCount = 6

    val density = LocalDensity.current
    val segmentWidth = with(density) { 8.dp.toPx() }
    val defaultHeight = with(density) { 2.dp.toPx() }

    val highlightedSegmentColor = LocalColors.current.onTertiaryContainer
    val segmentColor = LocalColors.current.onTertiaryContainer.copy(alpha = 0.2f)

    val expandedSegmentHeight = defaultHeight * 2

    // While animating, currentState still holds the previous count, which the per-segment delay
    // below relies on.
    val highlightedValuesTransition = updateTransition(targetState = highlightedValuesCount, label = "Highlighted Values")

    Row(
        modifier = Modifier.requiredWidth(64.dp)
    ) {

        // The loop always makes six segments, so a count of 5 or more makes all of them tall.
        for (index in 0 until maxSegmentCount) {

            // Growing segments are staggered by 100ms each past the old count: going from 1 to 4,
            // index 2 starts at once, index 3 after 100ms and index 4 after 200ms. Negative delays
            // clamp to 0.
            val targetHeight by highlightedValuesTransition.animateFloat(
                transitionSpec = {
                    if (index <= highlightedValuesTransition.targetState) {
                        // Newly highlighted segments grow one after another
                        tween(
                            durationMillis = 300,
                            delayMillis = ((index - highlightedValuesTransition.currentState - 1).takeIf { it >= 0 } ?: 0) * 100,
                            easing = LinearOutSlowInEasing
                        )
                    } else {
                        // Segments above the new target jump to default height with no animation,
                        // so lowering the count shrinks them instantly.
                        snap()
                    }
                },
                label = "Target height"
            ) {
                // Because the test is index <= count, a count of 2 makes indices 0, 1 and 2 tall,
                // and a count of 0 still makes index 0 tall.
                if (index <= it) expandedSegmentHeight else defaultHeight
            }

            // Color reads the count directly rather than the transition, so it switches at once
            // while the height is still animating.
            val targetColor = if (index <= highlightedValuesCount) highlightedSegmentColor else segmentColor

            Canvas(modifier = Modifier.padding(4.dp)) {
                drawRect(
                    color = targetColor,
                    topLeft = Offset(0f, 0f),
                    size = Size(segmentWidth, -targetHeight)
                )
            }

            // Each segment takes 4dp of padding on either side plus this 2dp spacer, 10dp in all,
            // or 60dp for six within the 64dp row.
            Spacer(modifier = Modifier.width(2.dp))
        }
    }
}

@Composable
fun AnimatedSegmentedBar(segmentCount: Int = 6, animationDuration: Int = 2000) {

    // The value runs from 0 to segmentCount - 1 over animationDuration ms, then back in reverse,
    // forever.
    val highlightedIndex = rememberInfiniteTransition().animateFloat(
        initialValue = 0f,
        targetValue = segmentCount.toFloat() - 1,
        animationSpec = infiniteRepeatable(
            tween(durationMillis = animationDuration, easing = FastOutLinearInEasing),
            repeatMode = RepeatMode.Reverse
        ),
    )
    val highlightedSegmentColor = LocalColors.current.onTertiaryContainer
    val segmentColor = highlightedSegmentColor.copy(alpha = 0.2f)

    // Rounding gives a one-index range: 2.6 becomes 3..3, so exactly one tall segment sweeps
    // across the bar.
    SegmentedBar(
        segmentCount = segmentCount,
        highlightedSegmentColor = highlightedSegmentColor,
        segmentColor = segmentColor,
        highlightedValuesRange = highlightedIndex.value.roundToInt()..highlightedIndex.value.roundToInt()
    )
}

@Composable
fun HighlightedValuesIndicator(
    highlightedValuesCount: Int
) {
    HighlightedValuesBar(highlightedValuesCount)
}
