package com.dorsavia.design.components.progressindicator

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.with
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorsavia.design.R
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.icon.TintedIcon
import com.dorsavia.design.components.text.Text

/**
 * Wraps the content in a clipped container with a primary background and a 1 dp primaryContainer
 * border drawn on the same shape, then passes all state handling to BatteryChargeIndicatorContent.
 */
@Composable
public fun BatteryChargeIndicator(
    contentDescription: String,
    charge: Int,
    modifier: Modifier = Modifier,
    isCharging: Boolean = false,
    isReading: Boolean = false,
    isVisible: Boolean = true,
    maxChargeCapacity: Int = 100,
    shape: Shape = RoundedCornerShape(4.dp)
) {
    // Padding comes after clip, background and border, so it insets the icon and value inside the
    // drawn frame instead of shrinking the frame.
    BatteryChargeIndicatorContent(
        contentDescription,
        charge,
        modifier
            .clip(shape)
            .background(LocalColors.current.primary)
            .border(1.dp, LocalColors.current.primaryContainer, shape)
            .padding(start = 12.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
        isCharging,
        isReading,
        isVisible,
        maxChargeCapacity
    )
}

/**
 * Lays out the battery icon next to either the numeric charge or a progress indicator. The whole
 * row fades in or out with isVisible, and the caller's modifier applies to the Row around both
 * children.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
public fun BatteryChargeIndicatorContent(
    contentDescription: String,
    charge: Int,
    modifier: Modifier = Modifier,
    isCharging: Boolean = false,
    isReading: Boolean = false,
    isVisible: Boolean = true,
    maxChargeCapacity: Int = 100
) {
    AnimatedVisibility(visible = isVisible, enter = fadeIn(), exit = fadeOut()) {
        Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
            // Note the argument order here: charge comes before contentDescription, which is the
            // reverse of this function's own parameter order.
            ChargeAnimationContent(charge, contentDescription, isReading, isCharging, maxChargeCapacity)
            // While reading, a loading indicator replaces the charge value
            AnimatedContent(
                targetState = isReading,
                transitionSpec = { fadeIn() with fadeOut() },
                contentAlignment = Alignment.Center
            ) { reading ->
                if (reading) {
                    ChargeSeparator()
                } else {
                    // ChargeValue gets the raw charge, not the animated one, so the number changes
                    // at once while the battery fill is still catching up.
                    ChargeValue(charge)
                }
            }
        }
    }
}

@Composable
public fun ChargeAnimationContent(
    charge: Int,
    contentDescription: String,
    isReading: Boolean,
    isCharging: Boolean,
    maxChargeCapacity: Int
) {
    // The transition is always created, but the pulsing values are only read from it while
    // charging.
    val infiniteTransition = rememberInfiniteTransition()
    // The border alphas only pulse while charging; otherwise the borders stay invisible
    val (innerBorderAlpha, outerBorderAlpha) = if (isCharging && !isReading) {
        // The inner ring peaks at 0.2 alpha and the outer ring at 0.12, so the outer glow always
        // stays fainter than the inner one.
        infiniteTransition.animateTransitionFloat(0.2f) to infiniteTransition.animateTransitionFloat(0.12f)
    } else {
        // Plain states holding 0 have the same State<Float> type as the animated branch, so the
        // border code reads .value the same way in both cases.
        mutableStateOf(0f) to mutableStateOf(0f)
    }
    val colors = LocalColors.current
    // Branches are checked in order, so reading wins over charging and charging wins over level
    // colors. For example, a charge of 20 matches the first range, 15 gives onTertiary, and 5
    // falls through to secondaryContainer.
    val (fillColor, tint) = when {
        isReading -> colors.onPrimaryContainer to colors.onPrimaryContainer
        isCharging -> colors.errorContainer.copy(alpha = 0.5f) to colors.errorContainer
        charge in 20..maxChargeCapacity -> colors.tertiaryContainer to colors.tertiaryContainer
        charge in 10..20 -> colors.onTertiary to colors.onTertiary
        else -> colors.secondaryContainer to colors.secondaryContainer
    }
    // On the first composition this starts at charge with no animation. Later changes glide to the
    // new value over 1000 ms after a 600 ms delay.
    val animatedCharge by animateIntAsState(
        targetValue = charge,
        animationSpec = tween(durationMillis = 1000, delayMillis = 600)
    )
    // For example, an animatedCharge of 45 with a maxChargeCapacity of 100 gives 0.45, so the fill
    // covers 45% of the icon body's width.
    val chargeFraction = animatedCharge.toFloat() / maxChargeCapacity
    val pulseColor = LocalColors.current.errorContainer
    Box {
        // The modifiers apply from the outside in: a 6 dp outer pulsing ring, a 6 dp gap, a 4 dp
        // inner ring, asymmetric padding, and then the 32 by 18 dp body. The drawBehind sizes its
        // fill to that body, not to the rings.
        TintedIcon(
            R.drawable.ic_turbo_battery,
            contentDescription,
            Modifier
                .border(6.dp, pulseColor.copy(alpha = outerBorderAlpha.value), RoundedCornerShape(40.dp))
                .padding(6.dp)
                .border(4.dp, pulseColor.copy(alpha = innerBorderAlpha.value), RoundedCornerShape(32.dp))
                .padding(start = 4.dp, top = 3.dp, end = 2.dp, bottom = 3.dp)
                .height(18.dp)
                .width(32.dp)
                .drawBehind {
                    // Fill the battery body proportionally to the animated charge
                    val fraction = if (isReading) 1f else chargeFraction
                    // The fill grows from the left edge. While reading, a fraction of 1 paints the
                    // full width.
                    drawRect(color = fillColor, size = Size(size.width * fraction, size.height))
                },
            "battery_icon",
            tint
        )
        // The bolt uses the same condition as the border pulse, so both appear and disappear
        // together.
        AnimatedVisibility(
            visible = isCharging && !isReading,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            TintedIcon(
                R.drawable.ic_charging,
                contentDescription,
                Modifier,
                "charging_icon",
                LocalColors.current.errorContainer
            )
        }
    }
}

/**
 * Shows the digits in metricValue style next to a percent-sign resource in metricLabel style. The
 * bottom alignment lines up the two text sizes along their lower edge.
 */
@Composable
public fun ChargeValue(charge: Int) {
    Row(
        modifier = Modifier.padding(bottom = 4.dp).testTag("charge_value"),
        verticalAlignment = Alignment.Bottom
    ) {
        Text(
            text = charge.toString(),
            testTag = "value_text",
            style = LocalTypography.current.metricValue,
            maxLines = 1
        )
        Text(
            text = stringResource(R.string.percentSign),
            modifier = Modifier.padding(start = 2.dp),
            testTag = "percent_text",
            style = LocalTypography.current.metricLabel,
            maxLines = 1
        )
    }
}

@Composable
public fun ChargeSeparator() {
    // Shown in place of the value while reading, in the secondary color.
    ProgressIndicator(IndicatorSize.ExtraSmall.INSTANCE, LocalColors.current.secondary)
}

/**
 * Produces a float that loops between 0 and targetValue for as long as the transition is composed.
 */
@Composable
public fun InfiniteTransition.animateTransitionFloat(targetValue: Float): State<Float> =
    animateFloat(
        initialValue = 0f,
        targetValue = targetValue,
        animationSpec = infiniteRepeatable(
            keyframes {
                durationMillis = 1000
                // The value reaches targetValue at 500 ms and holds it until 1000 ms. The reverse
                // pass then holds for 500 ms and falls back to 0, so each full pulse lasts 2000
                // ms.
                targetValue at 500
            },
            RepeatMode.Reverse
        )
    )
