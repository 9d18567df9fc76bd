/*
 * Renders a draggable tuning knob over a square axis area, where horizontal position maps to a
 * support percentage and vertical position to a power percentage, plus a floating card that shows
 * the knob's label and rounded values. Knob turns the KnobState percentages into pixel offsets and
 * keeps the drag position in remembered state. It feeds that position through float animations
 * that jump while a finger is down and ease otherwise. One pointer handler only tracks whether the
 * knob is pressed, which drives the ring, guide lines and value legends; a second handles drags
 * and, when a drag ends, sends UpdateTuneValues with both values rounded to steps of 5. KnobCard
 * gets the positions and values as lambdas and uses its own measured size to place itself around
 * the knob.
 */
package com.dorsavia.android.ui.composables.bike.tune

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorsavia.design.color.LocalAppColors
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.progressindicator.IndicatorSize
import com.dorsavia.design.components.progressindicator.ProgressIndicator
import com.dorsavia.design.components.text.Text
import com.dorsavia.android.ui.viewmodels.bikes.tune.BikeTuneAction
import com.dorsavia.android.ui.viewmodels.bikes.tune.KnobState
import com.dorsavia.android.ui.viewmodels.bikes.tune.BikeTuneAction.UpdateTuneValues
import app.bike.TuneInput.TuneAssistMode
import kotlin.math.roundToInt
import java.util.Locale

/**
 * Draws a 32dp rounded tile filled with knobColor, holding one centered, single-line text that may
 * spill past the tile; Knob uses it for the value legends beside the axes while pressed.
 */
@Composable
fun ValueLabel(
    knobColor: Color,
    textColor: Color,
    style: TextStyle,
    xOffset: Dp,
    yOffset: Dp,
    testTag: String,
    text: String,
) {
    Box(
        modifier = Modifier
            .size(32.dp)
            .offset(xOffset, yOffset)
            .background(knobColor, RoundedCornerShape(4.dp))
            .padding(4.dp),
    ) {
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            testTag = testTag,
            style = style,
            color = textColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Visible,
            maxLines = 1,
        )
    }
}

/**
 * axisRect is in pixels, and only its width is used as the length of both axes, so the area is
 * treated as a square; travelMode is only passed on in UpdateTuneValues.
 */
@Composable
fun Knob(
    state: KnobState,
    axisRect: Rect,
    knobLabel: String,
    knobColor: Color,
    knobSizeDp: Dp = 24.dp,
    knobBorder: Dp = 2.dp,
    travelMode: TuneAssistMode,
    processUiAction: (BikeTuneAction) -> Unit,
    isEnabled: Boolean,
) {
    // Pixels per dp; every pixel value below is divided by it before it becomes a Dp.
    val density = LocalDensity.current.density
    val haptic = LocalHapticFeedback.current
    val axisLength = axisRect.size.width // in pixels

    // The container is sized to the axis width in both directions and moved to the axis rect's
    // top-left, so every offset inside is relative to that corner.
    Box(
        modifier = Modifier
            .size((axisLength / density).dp)
            .offset((axisRect.topLeft.x / density).dp, (axisRect.topLeft.y / density).dp),
    ) {
        // Set and cleared only by the press-tracking pointer handler; it makes the position
        // animation instant and shows the press decorations.
        var isPressed by remember {
            mutableStateOf(false)
        }

        // Half of knob size plus border, in pixels; subtracting it turns a point on the axis into
        // the knob's top-left offset. With 24dp, 2dp and density 2 it is (24 + 2) / 2 * 2 = 26 px.
        val knobCenter = (knobSizeDp.value + knobBorder.value) / 2 * density // in pixels

        // Both axes are scaled by the axis width, values are percentages
        val currentPosition = Offset(
            state.supportValue * axisLength / 100 - knobCenter,
            axisLength - state.powerValue * axisLength / 100 - knobCenter,
        )
        // Largest x offset, which puts the knob center (x + knobCenter) on the right end of the
        // axis.
        val maxValue = axisLength - knobCenter
        // The state's minimum support and power mark the lowest corner the knob may reach; power
        // grows upward, so minimum power gives the largest allowed y offset.
        val minPosition = Offset(
            state.minSupportValue * axisLength / 100 - knobCenter,
            axisLength - state.minPowerValue * axisLength / 100 - knobCenter,
        )
        val minX = minPosition.x
        // minY is moved up by knobCenter only to be added back in the y clamp, so y runs from
        // -knobCenter (100 % power) to minPosition.y.
        val minY = minPosition.y - knobCenter

        // Keyed on currentPosition, so a new state value drops any local drag offset and starts
        // again from the state, clamped into range. Example: width 400 px, support 50, knobCenter
        // 26 gives 50 * 400 / 100 - 26 = 174.
        var knobX by remember(currentPosition) {
            mutableStateOf(currentPosition.x.coerceIn(minX, maxValue))
        }

        var knobY by remember(currentPosition) {
            mutableStateOf(currentPosition.y.coerceIn(-knobCenter, minY + knobCenter))
        }

        // Follow the finger immediately while pressed, animate otherwise
        val animationSpec = tween<Float>(
            durationMillis = if (isPressed) 0 else 600,
        )

        // These animated values are what is drawn; the ring, guide lines, legends and card follow
        // them rather than the raw knobX and knobY.
        val knobXPosition by animateFloatAsState(
            targetValue = knobX,
            animationSpec = animationSpec,
        )

        val knobYPosition by animateFloatAsState(
            targetValue = knobY,
            animationSpec = animationSpec,
        )

        // Position where the last drag ended, reset to the state position when the state changes;
        // KnobCard uses it to choose the side of the knob for the card.
        var knobXDonePosition by remember(currentPosition) {
            mutableStateOf(knobX)
        }

        var knobYDonePosition by remember(currentPosition) {
            mutableStateOf(knobY)
        }

        // Live position for the card, rebuilt whenever the animated position changes and also
        // written in onDrag; it adds the border value to x and subtracts it from y.
        var knobXWithStroke by remember(knobXPosition) {
            mutableStateOf(knobXPosition + knobBorder.value)
        }

        var knobYWithStroke by remember(knobYPosition) {
            mutableStateOf(knobYPosition - knobBorder.value)
        }

        // Rounded to steps of 5
        val calculateRoundedPowerValue = {
            val axisSize = axisRect.size
            ((axisSize.height - (knobY + knobCenter)) * 100 / axisSize.height / 5).roundToInt() * 5
        }

        // Turns the knob center back into a percentage of the width, rounded to the nearest
        // multiple of 5: knobX 173, knobCenter 26, width 400 gives 199 * 100 / 400 / 5 = 9.95,
        // rounded to 10, times 5 is 50. Power does the same with height, measured from the bottom:
        // knobY 174 on height 400 gives (400 - 200) * 100 / 400 / 5 = 10, so 50.
        val calculateRoundedSupportValue = {
            ((knobX + knobCenter) * 100 / axisRect.size.width / 5).roundToInt() * 5
        }

        // Offsets are pixels, so they are turned into dp; a disabled knob is drawn at 30 % opacity
        // and gets no gesture handling, since both pointer handlers check isEnabled.
        val ballModifier = Modifier
            .offset((knobXPosition / density).dp, (knobYPosition / density).dp)
            .size(knobSizeDp)
            .alpha(if (isEnabled) 1f else 0.3f)
            .pointerInput(isEnabled) {
                if (isEnabled) {
                    // Each gesture waits for the first touch and then reads events until no
                    // pointer is down, so isPressed stays true for the whole touch, whether or not
                    // it drags.
                    forEachGesture {
                        awaitPointerEventScope {
                            awaitFirstDown()
                            isPressed = true
                            do {
                                val event = awaitPointerEvent()
                            } while (event.changes.any { it.pressed })
                            isPressed = false
                        }
                    }
                }
            }
            .pointerInput(isEnabled, currentPosition) {
                // Also keyed on currentPosition, so a state change restarts drag detection with
                // lambdas that see the newly remembered knobX and knobY.
                if (isEnabled) {
                    // onDrag adds each delta to the unanimated target and clamps it to the same
                    // ranges as the start values; onDragEnd gives haptic feedback, saves the end
                    // position for the card and sends the rounded values with travelMode.
                    detectDragGestures(
                        onDragEnd = {
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                            knobXDonePosition = knobX
                            knobYDonePosition = knobY
                            processUiAction(
                                UpdateTuneValues(
                                    calculateRoundedSupportValue(),
                                    calculateRoundedPowerValue(),
                                    travelMode,
                                ),
                            )
                        },
                        onDrag = { change, dragAmount ->
                            change.consume()
                            knobX = (dragAmount.x + knobX).coerceIn(minX, maxValue)
                            knobY = (dragAmount.y + knobY).coerceIn(-knobCenter, minY + knobCenter)
                            knobXWithStroke = knobXPosition + knobBorder.value
                            knobYWithStroke = knobYPosition - knobBorder.value
                        },
                    )
                }
            }

        // While pressed, a bouncier, stiffer spring grows the ring; on release plain tweens shrink
        // it, the stroke in 100 ms and the radius in 300 ms.
        val pressedSpring = spring<Dp>(
            dampingRatio = if (isPressed) 0.5f else 1f,
            stiffness = if (isPressed) 200f else 50f,
        )

        val borderAnimation by animateDpAsState(
            targetValue = if (isPressed) 36.dp else 0.dp,
            animationSpec = if (isPressed) {
                pressedSpring
            } else {
                tween(durationMillis = 300, easing = FastOutSlowInEasing)
            },
        )

        val borderStrokeAnimation by animateDpAsState(
            targetValue = if (isPressed) 32.dp else 0.dp,
            animationSpec = if (isPressed) {
                pressedSpring
            } else {
                tween(durationMillis = 100, easing = FastOutSlowInEasing)
            },
        )

        // Alpha of the ring and guide lines: 0.2 while pressed, fading to 0 on release.
        val knobColorAlpha by animateFloatAsState(
            targetValue = if (isPressed) 0.2f else 0f,
            animationSpec = tween(durationMillis = 200, easing = FastOutSlowInEasing),
        )

        val knobLabelTextStyle = LocalTypography.current.caption.copy(
            fontWeight = FontWeight.Bold,
        )

        val knobValueTextStyle = LocalTypography.current.caption.copy(
            fontSize = 10.sp,
        )

        val animatedKnobColor = knobColor.copy(alpha = knobColorAlpha)

        // Guide lines and legends are composed only while pressed, so they vanish at once on
        // release while the ring fades out.
        if (isPressed) {
            // Guide lines through the knob along both axes
            Canvas(
                modifier = Modifier,
            ) {
                val halfBorder = (knobBorder / 2).toPx()
                val centerX = knobXPosition + knobCenter
                val centerY = knobYPosition + knobCenter
                // Band thickness is knob size minus four borders, 24 - 8 = 16 dp with the
                // defaults, so each band is narrower than the knob.
                val lineWidth = knobSizeDp - knobBorder * 4

                // Start and end are both moved back by half a border (knobCenter counts the
                // border), so the line runs straight through the knob centre.
                drawLine(
                    color = animatedKnobColor,
                    start = Offset(centerX - halfBorder, 0f),
                    end = Offset(centerX - halfBorder, axisRect.height),
                    strokeWidth = lineWidth.toPx(),
                )

                // The horizontal band spans the full axis width at the knob's center height.
                drawLine(
                    color = animatedKnobColor,
                    start = Offset(0f, centerY - halfBorder),
                    end = Offset(axisLength, centerY - halfBorder),
                    strokeWidth = lineWidth.toPx(),
                )
            }

            // Inside this branch the target is always 1, so the legend tiles use the full knob
            // color.
            val legendColor = knobColor.copy(
                alpha = animateFloatAsState(
                    targetValue = if (isPressed) 1f else 0f,
                    animationSpec = tween(durationMillis = 200, easing = FastOutSlowInEasing),
                ).value,
            )

            // Support legend sits at the bottom edge of the axis, 8 dp up, following the knob's
            // animated x.
            ValueLabel(
                knobColor = legendColor,
                textColor = LocalAppColors.current.primaryText,
                style = LocalTypography.current.caption,
                xOffset = (knobXPosition / density).dp,
                yOffset = (axisRect.height / density).dp - 8.dp,
                testTag = "xValue-legend-indicator",
                text = calculateRoundedSupportValue().toString(),
            )

            // Power legend sits 36 dp left of the axis, just past the 32 dp tile width, following
            // the knob's animated y.
            ValueLabel(
                knobColor = legendColor,
                textColor = LocalAppColors.current.primaryText,
                style = LocalTypography.current.caption,
                xOffset = (-36).dp,
                yOffset = (knobYPosition / density).dp,
                testTag = "yValue-legend-indicator",
                text = calculateRoundedPowerValue().toString(),
            )
        }

        // The fill is knobColor at half alpha over white, so its tint does not depend on what lies
        // behind; the press ring is drawn behind it from the animated radius and stroke.
        Box(
            modifier = ballModifier
                .background(Color.White, CircleShape)
                .background(knobColor.copy(alpha = 0.5f), CircleShape)
                .border(knobBorder, knobColor, CircleShape)
                .drawBehind {
                    drawCircle(
                        color = animatedKnobColor,
                        radius = borderAnimation.toPx(),
                        style = Stroke(
                            width = borderStrokeAnimation.toPx(),
                        ),
                    )
                },
        ) {
            // While the state is loading, a small spinner in knob color is shown in the middle of
            // the knob.
            if (state.isLoading) {
                ProgressIndicator(
                    IndicatorSize.Small.INSTANCE,
                    knobColor,
                    Modifier.align(Alignment.Center),
                )
            }
        }

        // Extra upward shift of the card while pressed, easing back over 250 ms on release.
        val animatedYDistance by animateDpAsState(
            targetValue = if (isPressed) 26.dp else 0.dp,
            animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing),
        )

        // Passed as lambdas so KnobCard reads the live drag position and the last settled position
        // each time it composes.
        val onDrag = {
            Offset(knobXWithStroke, knobYWithStroke)
        }

        val onDragDone = {
            Offset(knobXDonePosition, knobYDonePosition)
        }

        // Composed last in the Box, so the card is drawn over the knob and the guide lines.
        KnobCard(
            axisRect = axisRect,
            onDrag = onDrag,
            onDragDone = onDragDone,
            provideSupportValueRounded = calculateRoundedSupportValue,
            providePowerValueRounded = calculateRoundedPowerValue,
            knobSize = knobSizeDp,
            knobCenter = knobCenter,
            density = density,
            knobLabel = knobLabel,
            knobLabelTextStyle = knobLabelTextStyle,
            knobValueTextStyle = knobValueTextStyle,
            animatedYDistance = animatedYDistance,
            isEnabled = isEnabled,
        )
    }
}

/**
 * Positions from the lambdas are pixel offsets inside the axis container, while knobSize is used
 * by its raw dp value.
 */
@Composable
fun KnobCard(
    axisRect: Rect,
    onDrag: () -> Offset,
    onDragDone: () -> Offset,
    provideSupportValueRounded: () -> Int,
    providePowerValueRounded: () -> Int,
    knobSize: Dp,
    knobCenter: Float,
    density: Float,
    knobLabel: String,
    knobLabelTextStyle: TextStyle,
    knobValueTextStyle: TextStyle,
    animatedYDistance: Dp,
    isEnabled: Boolean,
) {
    // Measured in pixels by onGloballyPositioned; both are 0 on the first composition, so the
    // first placement ignores the card size and the next one corrects it.
    var cardWidth by remember {
        mutableStateOf(0)
    }

    var cardHeight by remember {
        mutableStateOf(0)
    }

    val dragPosition = onDrag()
    val donePosition = onDragDone()

    // Reduces to cardHeight > donePosition.y + knobSize.value: true when the card is taller than
    // the room above the knob's last settled position, that is, when the knob is near the top.
    val overflowsBottom = axisRect.height - (donePosition.y + knobSize.value) + cardHeight > axisRect.height
    // With integer halving, true once donePosition.x + cardWidth / 4 reaches width - cardWidth /
    // 2; for a 200 px card on a 400 px axis that is x >= 250.
    val overflowsRight = donePosition.x + cardWidth / 2 / 2 >= axisRect.width - cardWidth / 2

    // Place the card beside the knob when it would leave the axis area, above it otherwise
    val widthFactor = if (overflowsBottom) {
        // Near the top, the card goes left of the knob if the knob is also near the right edge,
        // otherwise to its right.
        if (overflowsRight) 1.35f else -0.25f
    } else if (overflowsRight) {
        1.35f
    } else {
        // 0.5 centers the card over the knob.
        0.5f
    }
    // Only the default case, above the knob, lifts the card by its own height; in the side
    // placements the card's top stays near the knob's top.
    val heightShift = if (overflowsBottom || overflowsRight) 0f else cardHeight.toFloat()

    // The card's left edge is roughly the knob center minus cardWidth * widthFactor; x 100, width
    // 200, knobCenter 26, factor 0.5, density 2 gives (100 - 100 + 26) / 2 = 13 dp.
    val cardX = (dragPosition.x - cardWidth * widthFactor + knobCenter) / density
    // 8f * density is an 8 dp gap in pixels, taken off before the whole value is turned into dp.
    val cardY = (dragPosition.y - heightShift - 8f * density) / density

    Card(
        modifier = Modifier
            .offset(cardX.dp, cardY.dp - animatedYDistance)
            .onGloballyPositioned { coordinates ->
                cardWidth = coordinates.size.width
                // Writing these states triggers recomposition, which redoes the overflow checks
                // and offsets with the real size.
                cardHeight = coordinates.size.height
            },
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White,
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 10.dp,
        ),
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Upper-cased with the root locale, so the result does not depend on the device
            // language.
            Text(
                text = knobLabel.uppercase(Locale.ROOT),
                modifier = Modifier.padding(start = 8.dp, top = 4.dp, end = 8.dp),
                testTag = TuneScreen.screenNameWithSuffix("knob_card_label"),
                style = knobLabelTextStyle,
                enabled = isEnabled,
            )

            // Shows support then power, read live from the knob with the same rounding as the
            // values sent when a drag ends.
            Text(
                text = "${provideSupportValueRounded()} / ${providePowerValueRounded()}",
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                testTag = TuneScreen.screenNameWithSuffix("knob_card_value"),
                style = knobValueTextStyle,
                enabled = isEnabled,
            )
        }
    }
}
