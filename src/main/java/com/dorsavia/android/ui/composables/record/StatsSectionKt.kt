/*
 * Renders the lower part of a ride recording screen: a two-row grid of six tappable stats above a
 * row of record control buttons. StatsSection reads the view state from RecordScreen.stateLocal
 * and animates its own height by whether the map is maximized. It then draws either
 * StatsGridContent or an empty spacer, followed by BottomButtons. BottomButtons picks which
 * buttons to show from recordButtonState and feeds an auto-end progress value into the finish
 * button. Every tap on a button or stat is sent as a RideAction through
 * RecordScreen.actionHandlerLocal, and all six stat cells share two mutable text styles, so a font
 * shrink in one cell applies to every cell.
 */
package com.dorsavia.android.ui.composables.record

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.DisplayStat
import com.dorsavia.android.ui.viewmodels.RideAction
import com.dorsavia.android.ui.viewmodels.SequenceStep
import com.dorsavia.android.ui.viewmodels.StatsGrid
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.buttons.ButtonStyle
import com.dorsavia.design.components.buttons.StyledButton
import com.dorsavia.design.components.buttons.TextButton as StyledTextButton
import com.dorsavia.design.components.text.Text as StyledText
import com.dorsavia.android.ui.viewmodels.RecordButtonState
import common.rememberCallToAction as callToActionResource
import java.time.Instant

/**
 * Shows the control buttons for the current recording state and keeps a 0..1 progress value that
 * fills the finish button while an auto-end timer runs.
 */
@Composable
fun BottomButtons() {
    val viewState = RecordScreen.stateLocal.current
    // Remembered so the progress survives recomposition; only the LaunchedEffect below writes to
    // it.
    val autoEndProgress = remember { Animatable(0f) }
    // Keyed on the timer state, so a new or cleared timer cancels any running animation and starts
    // over. Example: durationMillis 10000 with endMillis 4000 ms from now snaps to 1 - 4000/10000
    // = 0.6, then animates to 1 over the remaining 4000 ms.
    LaunchedEffect(viewState.autoEndTimerState) {
        viewState.autoEndTimerState?.let { autoEndTimer ->
            // Set progress to the value it would have right now based on the tween
            autoEndProgress.snapTo(1 - (autoEndTimer.endMillis - Instant.now().toEpochMilli()).toInt()/autoEndTimer.durationMillis.toFloat())
            // Animate to 1f over the time left until the timer ends
            autoEndProgress.animateTo(
                1f, tween(
                    durationMillis = (autoEndTimer.endMillis - Instant.now().toEpochMilli()).toInt(),
                    easing = FastOutLinearInEasing
                )
            )
        } ?: autoEndProgress.snapTo(0f) // Reset progress bar
    }

    // Every button takes weight(1f) inside this row, so one button fills the width and two buttons
    // split it equally with 16 dp between them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Each recording state maps to one button or a pair, and all of them share the same
        // enabled flag.
        when (viewState.recordButtonState) {
            RecordButtonState.START -> StartButton(
                enabled = viewState.recordButtonsEnabled
            )

            RecordButtonState.COUNTING -> StopButton(
                enabled = viewState.recordButtonsEnabled
            )

            // While paused, the user can resume the ride or finish it, and the finish button shows
            // the auto-end fill.
            RecordButtonState.PAUSED -> {
                ResumeButton(
                    enabled = viewState.recordButtonsEnabled
                )
                FinishButton(
                    autoEndProgress = autoEndProgress.value,
                    enabled = viewState.recordButtonsEnabled
                )
            }

            // The stopped state also shows the finish button with the auto-end fill, next to a
            // stop button.
            RecordButtonState.STOPPED -> {
                StopButton(
                    enabled = viewState.recordButtonsEnabled
                )
                FinishButton(
                    autoEndProgress = autoEndProgress.value,
                    enabled = viewState.recordButtonsEnabled
                )
            }
        }
    }
}

/**
 * Draws a plain button whose content is a background bar filled from the start edge to
 * autoEndProgress of the width, with the label centered on top of it.
 */
@Composable
private fun RowScope.FinishButton(
    autoEndProgress: Float,
    enabled: Boolean
) {
    // This same call-to-action object is passed into EndRide, so the action carries the label that
    // was shown.
    val finishCta = callToActionResource(R.string.finish)
    val processUiAction = RecordScreen.actionHandlerLocal.current

    // Zero content padding lets the progress bar reach the button's edges.
    StyledButton(
        onClick = { processUiAction(RideAction.EndRide(finishCta)) },
        modifier = Modifier.weight(1f),
        testTag = "finish_button",
        style = ButtonStyle.PlainButtonStyle,
        enabled = enabled,
        loading = false,
        loadingLabel = null,
        contentPadding = PaddingValues(0.dp)
    ) {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // Fills from the start edge as the auto end timer runs
            Box(
                modifier = Modifier
                    .background(LocalColors.current.secondary, RectangleShape)
                    .fillMaxWidth(autoEndProgress)
                    .fillMaxHeight()
                    .align(Alignment.CenterStart)
            )
            // Declared after the fill box, so it is drawn above the bar and stays readable as the
            // bar grows.
            StyledText(
                text = finishCta.text,
                modifier = Modifier.align(Alignment.Center),
                testTag = "finish_button_text",
                style = LocalTypography.current.button,
                color = Color.White
            )
        }
    }
}

/**
 * Outlined button that sends ResumeRide, carrying its own call-to-action.
 */
@Composable
private fun RowScope.ResumeButton(enabled: Boolean) {
    val resumeCta = callToActionResource(R.string.resume)
    val processUiAction = RecordScreen.actionHandlerLocal.current

    StyledTextButton(
        label = resumeCta.text,
        onClick = { processUiAction(RideAction.ResumeRide(resumeCta)) },
        modifier = Modifier.weight(1f),
        testTag = "resume_button",
        style = ButtonStyle.OutlinedButtonStyle,
        enabled = enabled
    )
}

/**
 * Filled button that sends StartRide with the current Android context and the call-to-action.
 */
@Composable
private fun RowScope.StartButton(enabled: Boolean) {
    val cta = callToActionResource(R.string.start)
    val context = LocalContext.current
    val processUiAction = RecordScreen.actionHandlerLocal.current

    StyledTextButton(
        label = cta.text,
        onClick = { processUiAction(RideAction.StartRide(context, cta)) },
        modifier = Modifier.weight(1f),
        testTag = "start_button",
        style = ButtonStyle.FilledButtonStyle,
        enabled = enabled
    )
}

/**
 * Draws one 92 dp stat cell: the value with an optional unit aligned on their first baselines, and
 * a label below. Font sizes come from state shared across cells and may shrink after layout.
 */
@Composable
private fun DisplayStatItem(
    displayStat: DisplayStat,
    valueStyleState: MutableState<TextStyle>,
    titleStyleState: MutableState<TextStyle>,
    showAsDisabledColor: Boolean,
    modifier: Modifier,
    recordingStatPosition: SequenceStep,
) {
    val processUiAction = RecordScreen.actionHandlerLocal.current

    // Tapping anywhere in the cell reports which grid position was tapped, not the stat it shows.
    Box(
        modifier = modifier
            .height(92.dp)
            .clickable { processUiAction(RideAction.RecordingStatClicked(recordingStatPosition)) }
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                Row {
                    // The value and unit use the same colour, chosen by the disabled flag passed
                    // down from the view state.
                    val valueColor = if (showAsDisabledColor) LocalColors.current.secondary else LocalColors.current.onError
                    val valueStyle = valueStyleState.value
                    // weight(1f, fill = false) lets the value give up width so the unit stays
                    // visible, without stretching the value when it fits.
                    StyledText(
                        text = displayStat.value,
                        modifier = Modifier
                            .alignBy(FirstBaseline)
                            .weight(1f, fill = false),
                        testTag = "stat_value",
                        onTextLayout = { result ->
                            // Shrink the font by 10% while the text is ellipsized, down to a minimum size
                            val minFontSize = 16.sp
                            val fontSize = valueStyle.fontSize
                            if (result.isLineEllipsized(result.lineCount - 1) && fontSize > minFontSize) {
                                // Writing new state triggers another composition and layout, so
                                // this repeats until the text fits or the size reaches the
                                // minimum. Example: 24sp goes to 21.6, 19.44, about 17.5, then
                                // 15.75, which is coerced up to 16. The shared style never grows
                                // back.
                                valueStyleState.value = valueStyle.copy(
                                    fontSize = (fontSize.value * .9f).coerceAtLeast(minFontSize.value).sp
                                )
                            }
                        },
                        style = valueStyle,
                        color = valueColor,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // The unit is drawn only when the stat has a unit resource.
                    displayStat.unit?.let {
                        StyledText(
                            text = stringResource(it),
                            modifier = Modifier
                                .alignBy(FirstBaseline)
                                .padding(start = 4.dp),
                            testTag = "stat_unit",
                            style = LocalTypography.current.body,
                            color = valueColor,
                            textAlign = TextAlign.Center,
                            maxLines = 1
                        )
                    }
                }
            }

            val titleStyle = titleStyleState.value
            // The label allows two lines, so only the last line is checked for ellipsis before
            // shrinking.
            StyledText(
                text = stringResource(displayStat.label),
                modifier = Modifier
                    .height(34.dp)
                    .weight(1f),
                testTag = "stat_label",
                onTextLayout = { result ->
                    // Shrink the font by 10% while the text is ellipsized, down to a minimum size
                    val minFontSize = 8.sp
                    val fontSize = titleStyle.fontSize
                    if (result.isLineEllipsized(result.lineCount - 1) && fontSize > minFontSize) {
                        // Same shrink loop as the value, with a floor of 8sp, and this also
                        // changes every other cell's label style.
                        titleStyleState.value = titleStyle.copy(
                            fontSize = (fontSize.value * .9f).coerceAtLeast(minFontSize.value).sp
                        )
                    }
                },
                style = titleStyle,
                color = LocalColors.current.tertiary,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}

/**
 * Lays out the six stats in two rows of three, and all six cells share one value style state and
 * one title style state.
 */
@Composable
private fun StatsGridContent(
    statsGrid: StatsGrid,
    showStatsTextAsGrey: Boolean,
    statsGridBackground: Animatable<Color, AnimationVector4D>
) {
    val valueStyleDefault = LocalTypography.current.headline
    val titleStyleDefault = LocalTypography.current.body

    // remember has no key, so typography defaults are read only on first composition, and a
    // shrunken style lasts as long as this composable stays in the tree.
    val valueStyleState = remember { mutableStateOf(valueStyleDefault) }
    val titleStyleState = remember { mutableStateOf(titleStyleDefault) }

    // Base modifier reused by every cell, giving each cell rounded corners and the animated
    // background colour read at this composition.
    val statModifier = Modifier
        .clip(RoundedCornerShape(4.dp))
        .background(statsGridBackground.value)

    Row(
        modifier = Modifier
            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Positions run row by row: One, Two, Three on top and Four, Five, Six below.
        DisplayStatItem(
            statsGrid.displayStat1,
            valueStyleState,
            titleStyleState,
            showStatsTextAsGrey,
            statModifier.weight(1f),
            recordingStatPosition = SequenceStep.One
        )
        DisplayStatItem(
            statsGrid.displayStat2,
            valueStyleState,
            titleStyleState,
            showStatsTextAsGrey,
            statModifier.weight(1f),
            recordingStatPosition = SequenceStep.Two
        )
        DisplayStatItem(
            statsGrid.displayStat3,
            valueStyleState,
            titleStyleState,
            showStatsTextAsGrey,
            statModifier.weight(1f),
            recordingStatPosition = SequenceStep.Three
        )
    }
    // The second row has no top padding, so it sits directly under the first.
    Row(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        DisplayStatItem(
            statsGrid.displayStat4,
            valueStyleState,
            titleStyleState,
            showStatsTextAsGrey,
            statModifier.weight(1f),
            recordingStatPosition = SequenceStep.Four
        )
        DisplayStatItem(
            statsGrid.displayStat5,
            valueStyleState,
            titleStyleState,
            showStatsTextAsGrey,
            statModifier.weight(1f),
            recordingStatPosition = SequenceStep.Five
        )
        DisplayStatItem(
            statsGrid.displayStat6,
            valueStyleState,
            titleStyleState,
            showStatsTextAsGrey,
            statModifier.weight(1f),
            recordingStatPosition = SequenceStep.Six
        )
    }
}

/**
 * Stats area plus buttons, which collapses to zero height when the map is maximized and expands to
 * 300 dp otherwise.
 */
@Composable
fun StatsSection(
    statsGridBackground: Animatable<Color, AnimationVector4D>
) {
    val viewState = RecordScreen.stateLocal.current
    // Animates over 250 ms with a decelerating curve, whichever direction the height changes.
    val statsSectionHeight by animateDpAsState(if (viewState.showMapMaximized) 0.dp else 300.dp, tween(
        durationMillis = 250,
        easing = LinearOutSlowInEasing
    ))
    Column(
        modifier = Modifier
            .height(statsSectionHeight)
            .fillMaxWidth()
    ) {
        // With no grid, a weighted empty box takes the free height, so the buttons stay at the
        // bottom.
        viewState.statsGrid?.let { grid ->
            StatsGridContent(
                grid,
                viewState.showStatsTextAsGrey,
                statsGridBackground
            )
        } ?: Box(modifier = Modifier.fillMaxWidth().weight(1f))
        // Placed after the grid, so the buttons are always the last item in the column.
        BottomButtons()
    }
}

/**
 * Outlined button that sends StopRide; it appears in both the counting and the stopped states.
 */
@Composable
private fun RowScope.StopButton(enabled: Boolean) {
    val stopCta = callToActionResource(R.string.stop)
    val processUiAction = RecordScreen.actionHandlerLocal.current

    StyledTextButton(
        label = stopCta.text,
        onClick = { processUiAction(RideAction.StopRide(stopCta)) },
        modifier = Modifier.weight(1f),
        testTag = "stop_button",
        style = ButtonStyle.OutlinedButtonStyle,
        enabled = enabled
    )
}
