/*
 * Renders a settings screen where an integer setting is chosen with a slider, and the titles and
 * labels switch between a shuttle variant and a responsiveness variant according to the state's
 * type. Screen builds the frame: it watches the effect flow to show failure toasts, then draws the
 * top bar and a description with bold passages. It draws Content only once value, range and type
 * are all non-null. Content keeps its own slider value, snaps drags to multiples of step, and
 * reports through processUiAction only when a drag ends. Test tags for every element come from
 * createTag.
 */
package com.dorsavia.android.ui.composables

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.bikes.AccelerationResponsivenessScreenState
import com.dorsavia.android.ui.viewmodels.bikes.AccelerationResponsivenessViewModel
import com.dorsavia.android.ui.viewmodels.bikes.InputEvent
import com.dorsavia.android.ui.viewmodels.bikes.UiEffect
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.icon.IconButton
import com.dorsavia.design.components.icon.TintedIcon
import com.dorsavia.design.components.text.TaggedText as TaggedAnnotatedText
import com.dorsavia.design.components.text.TaggedText
import com.dorsavia.design.color.DesignTheme as ThemeExtensions
import app.bike.BikeSetting
import kotlin.math.roundToInt

/**
 * A singleton screen whose base class is parameterised by the state, input event, UI effect and
 * view model types used below.
 */
object AccelerationResponsivenessScreen :
    BaseStateScreen<
        AccelerationResponsivenessScreenState,
        InputEvent,
        UiEffect,
        AccelerationResponsivenessViewModel,
        >() {
    /**
     * Called with the current state, a callback for input events and the shared flow of one-off UI
     * effects.
     */
    @Composable
    override fun Screen(
        viewState: AccelerationResponsivenessScreenState,
        processUiAction: (InputEvent) -> Unit,
        uiEffectFlow: kotlinx.coroutines.flow.SharedFlow<UiEffect>,
    ) {
        // Context and the fallback text are read during composition so the effect lambda below can
        // use them without composable calls of its own.
        val context = LocalContext.current
        val failureMessage = stringResource(R.string.somethingWentWrongPleaseTry)

        // Watch the effect flow for UI effects
        WatchEffectFlow(uiEffectFlow) {
            // Only ShowFailureToast is handled here; every other effect falls into the empty else
            // branch and is ignored.
            when (it) {
                is UiEffect.ShowFailureToast -> {
                    // Shows the message carried by the effect, or the generic failure string when
                    // that message is null.
                    Toast
                        .makeText(
                            context,
                            it.message ?: failureMessage,
                            Toast.LENGTH_SHORT,
                        ).show()
                }
                else -> {}
            }
        }

        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(LocalColors.current.background),
        ) {
            Column(
                modifier =
                    Modifier
                        .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // SHUTTLE gets the shuttle title; any other type, and also a null type while the
                // state is still loading, gets the responsiveness title. Pressing close sends
                // InputEvent.EmptyEvent.INSTANCE.
                TopBar(
                    title =
                        when (viewState.type) {
                            BikeSetting.SHUTTLE -> stringResource(R.string.shuttle)
                            else -> stringResource(R.string.responsiveness)
                        },
                    onBackPressed = { processUiAction(InputEvent.EmptyEvent.INSTANCE) },
                )
                // The description marks bold passages with <b></b>
                val parts = run {
                    // Uses the same SHUTTLE versus everything-else choice as the title, so the
                    // description always matches the heading.
                    when (viewState.type) {
                        BikeSetting.SHUTTLE ->
                            stringResource(R.string.theHigherTheShuttleMode)

                        else ->
                            stringResource(
                                R.string.accelerationResponseDeterminesHowQuickly,
                            )
                    }
                }.split("<b>", "</b>")
                // Splitting on both tags gives alternating plain and bold pieces. For example,
                // "Set <b>speed</b> now" becomes ["Set ", "speed", " now"], which renders as
                // plain, bold, plain.
                TaggedAnnotatedText(
                    modifier = Modifier.padding(top = 8.dp),
                    text =
                        buildAnnotatedString {
                            // The first piece is always plain. If the text starts with a tag, that
                            // piece is an empty string, and the next piece is still bold. This
                            // relies on opening and closing tags alternating in the string.
                            var isBold = false
                            parts.forEach { part ->
                                if (isBold) {
                                    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                        append(part)
                                    }
                                } else {
                                    append(part)
                                }
                                isBold = !isBold
                            }
                        },
                    testTag = createTag("acceleration_responsiveness_name_text"),
                    style = LocalTypography.current.body,
                )
                // Fixed gap between the description and the value and slider block.
                Spacer(modifier = Modifier.height(24.dp))
                // The slider appears only when value, range and type are all present. Until then,
                // only the title and description are shown. step is passed on without any check.
                viewState.value?.let {
                    viewState.range?.let { range ->
                        viewState.type?.let { type ->
                            Content(
                                value = it,
                                step = viewState.step,
                                range = range,
                                type = type,
                                processUiAction = processUiAction,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * sliderValue is seeded from value once by a remember call without keys. Later changes to
     * value in the state do not reset it while Content stays in composition. While dragging, each
     * position is divided by step, rounded and multiplied back: with step 5, a drag to 12.4 gives
     * 2.48, which rounds to 2 and becomes 10. Snapping is to multiples of step counted from zero,
     * so step must be non-zero. Only onValueChangeFinished sends OnValueChange, so one drag
     * produces one event with the last snapped value.
     */
    @Composable
    fun Content(
        value: Int,
        step: Int,
        range: IntRange,
        type: BikeSetting,
        processUiAction: (InputEvent) -> Unit,
    ) {
        // Local state to track changes
        var sliderValue by remember { mutableStateOf(value) }

        // Display the value above the slider
        TaggedText(
            text = AnnotatedString(sliderValue.toString()),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
            testTag = createTag("acceleration_responsiveness_value_text"),
            style = ThemeExtensions.typography.body,
            textAlign = TextAlign.End,
        )

        // Slider
        Slider(
            value = sliderValue.toFloat(),
            onValueChange = { newValue ->
                // Snap to nearest step value
                val snapped = (newValue / step).roundToInt() * step
                sliderValue = snapped
            },
            onValueChangeFinished = {
                // Report the final value to the UI action processor
                processUiAction(InputEvent.OnValueChange(sliderValue))
            },
            valueRange = range.first.toFloat()..range.last.toFloat(),
            colors =
                SliderDefaults.colors(
                    thumbColor = Color.White,
                    activeTrackColor = ThemeExtensions.colors.primary,
                    inactiveTrackColor = ThemeExtensions.colors.surfaceVariant,
                    activeTickColor = Color.Transparent,
                    inactiveTickColor = Color.Transparent,
                ),
        )

        // Labels sit under the two ends of the slider: the left one names the low end and the
        // right one names the high end. SpaceBetween pushes them to opposite edges.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Low-end label: SHUTTLE describes a natural feel, and every other type describes
            // natural acceleration.
            val leftText =
                when (type) {
                    BikeSetting.SHUTTLE -> stringResource(R.string.naturalFeel)
                    else -> stringResource(R.string.naturalAcceleration)
                }
            TaggedText(
                text = AnnotatedString(leftText),
                testTag = createTag("slider_min_description"),
                style = ThemeExtensions.typography.caption,
                color = ThemeExtensions.colors.onSecondary,
            )
            // High-end label: SHUTTLE describes an effortless feel, and every other type describes
            // abrupt acceleration.
            val rightText =
                when (type) {
                    BikeSetting.SHUTTLE -> stringResource(R.string.effortlessFeel)
                    else -> stringResource(R.string.abruptAcceleration)
                }
            TaggedText(
                text = AnnotatedString(rightText),
                testTag = createTag("slider_max_description"),
                style = ThemeExtensions.typography.caption,
                color = ThemeExtensions.colors.onSecondary,
            )
        }
        // Leaves 80dp of empty space below the labels.
        Spacer(modifier = Modifier.height(80.dp))
    }

    /**
     * The title has weight 1f, so it takes all the width the close button does not use, and the
     * button stays at the right edge. Both the close button and its icon get the same
     * "close_icon_button" tag.
     */
    @Composable
    fun TopBar(
        title: String,
        onBackPressed: () -> Unit,
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp, bottom = 6.dp)
                    .height(48.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TaggedText(
                text = AnnotatedString(title),
                testTag = createTag("acceleration_responsiveness_title"),
                style = LocalTypography.current.title,
                modifier = Modifier.weight(1f),
            )
            IconButton(
                onClick = { onBackPressed() },
                testTag = createTag("close_icon_button"),
            ) {
                TintedIcon(
                    id = R.drawable.ic_close,
                    contentDescription = stringResource(R.string.closeButton),
                    testTag = createTag("close_icon_button"),
                )
            }
        }
    }

    /**
     * Every test tag on this screen goes through screenNameWithSuffix from the base class, with
     * the suffix given here.
     */
    private fun createTag(suffix: String) = screenNameWithSuffix(suffix)

    /**
     * Returns the constant identifier for this screen.
     */
    override fun screenName(): String {
        return "acceleration_responsiveness_screen"
    }
}
