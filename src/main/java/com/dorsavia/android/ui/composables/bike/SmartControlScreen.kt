/*
 * Renders a bottom-sheet screen for picking and tuning a bike smart-control mode from a
 * SmartControlViewState, sending every user input back as a SmartControlAction through
 * processUiAction. Screen stacks a header, a scrolling area with the mode chips and the section
 * for the selected mode, and action buttons below that area, while separately collecting one-off
 * effects to show failure toasts. The private config extension picks the distance or duration
 * sub-state by the selected triple's ProgressType. RideStats or RideTimeSection then turn that
 * sub-state into two Slider rows and a support-level row. Each Slider keeps its own thumb
 * position, seeded once from the state, and every drag passes through a converter supplied by the
 * caller whose float result becomes the new thumb position.
 */
package com.dorsavia.android.ui.composables.bike

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.bikes.smartControl.SmartControlAction
import com.dorsavia.android.ui.viewmodels.bikes.smartControl.SmartControlEffect
import com.dorsavia.android.ui.viewmodels.bikes.smartControl.SmartControlEffect.ShowFailureToast
import com.dorsavia.android.ui.viewmodels.bikes.smartControl.SmartControlViewModel
import com.dorsavia.android.ui.viewmodels.bikes.smartControl.SmartControlViewState
import com.dorsavia.android.ui.viewmodels.bikes.smartControl.SmartControlViewState.DistanceSmartControl
import com.dorsavia.android.ui.viewmodels.bikes.smartControl.SmartControlViewState.DurationSmartControl
import com.dorsavia.android.utils.LengthUnit
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.bottomsheet.BottomSheetContainer
import com.dorsavia.design.components.buttons.TextButton as Button
import com.dorsavia.design.components.buttons.ButtonStyle
import com.dorsavia.design.components.divider.Divider
import com.dorsavia.design.components.icon.IconButton
import com.dorsavia.design.components.icon.TintedIcon
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.text.Text
import com.dorsavia.turbowrapper.util.themeColors
import com.dorsavia.turbowrapper.util.themeTypography
import kotlin.math.round
import kotlinx.coroutines.flow.SharedFlow
import app.bike.ActivityState
import app.bike.ProgressType

/**
 * The object has no fields; apart from remembered slider and scroll positions, what it shows comes
 * from the view state handed to Screen. The suppression silences the warning raised when an
 * override's parameter names differ from the declaration it overrides.
 */
@Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
object SmartControlScreen : BaseStateScreen<SmartControlViewState, SmartControlAction, SmartControlEffect, SmartControlViewModel>() {

    override fun screenName(): String = "smart-control-screen"

    /**
     * Gets the current view state on each recomposition; effects come on a SharedFlow instead of
     * inside the state.
     */
    @Composable
    override fun Screen(
        viewState: SmartControlViewState,
        processUiAction: (uiAction: SmartControlAction) -> Unit,
        uiEffectFlow: SharedFlow<SmartControlEffect>
    ) {
        // Captured here so the effect handler below has a Context for both Toast and getString.
        val context = LocalContext.current
        // Only ShowFailureToast reacts, using its own message or, when that is null, the generic
        // retry string; every other effect falls into the empty else branch and is dropped.
        com.dorsavia.core.arch.composables.WatchEffectFlow(uiEffectFlow) {
            when (it) {
                is ShowFailureToast -> Toast
                    .makeText(context, it.message ?: context.getString(R.string.somethingWentWrongPleaseTry), Toast.LENGTH_SHORT)
                    .show()

                else -> {}
            }
        }

        BottomSheetContainer {
            Scaffold {
                Column(
                    modifier = Modifier.fillMaxSize()
                ) {
                    // Back sends ClearAction; the screen itself makes no other call when it is
                    // pressed.
                    Header(onBack = { processUiAction(SmartControlAction.ClearAction) })

                    // weight(1f) gives the scroll area the height left over by the header and
                    // buttons, which keeps the action buttons on screen however long the slider
                    // section grows.
                    Column(
                        modifier = Modifier
                            .verticalScroll(rememberScrollState())
                            .weight(1f)
                    ) {
                        with(viewState) {
                            // The chip list hands back the whole triple, but only its ProgressType
                            // goes into SelectedSmartControlType, so the string and icon parts are
                            // display-only.
                            ControlTypeList(
                                selectedType = selectedType,
                                types = smartControlTypes,
                                processUiAction = { processUiAction(SmartControlAction.SelectedSmartControlType(it.first)) }
                            )

                            // Binding the extension property's result to a local lets the branches
                            // smart-cast it. A null config (no type selected, or a type other than
                            // distance or duration) renders no section.
                            when (val config = config) {
                                is DistanceSmartControl -> {
                                    // Distance mode uses its own distanceSupportLevel as the
                                    // support-level text and takes the remaining-or-estimated
                                    // title from config.isActivated.
                                    RideStats(
                                        state = config,
                                        processUiAction = processUiAction,
                                        displayName = config.distanceSupportLevel,
                                    )
                                }

                                is DurationSmartControl -> {
                                    // Duration mode takes the title choice from the view state's
                                    // isSelectedTypeActive instead of from the config, unlike the
                                    // distance branch.
                                    RideTimeSection(
                                        isRemaining = isSelectedTypeActive,
                                        state = config,
                                        processUiAction = processUiAction,
                                        displayName = config.durationSupportLevel
                                    )
                                }

                                else -> {
                                }
                            }
                        }
                    }

                    with(viewState) {
                        // Sits outside the scroll column so it stays below it. isActive receives
                        // isUpdatingSmartControl and only drives the update button's loading
                        // state. On each tap, onUpdate builds a SmartControlConfigActionInvoker
                        // from the current view state and calls it at once with processUiAction.
                        ActionButtons(
                            isActive = isUpdatingSmartControl,
                            isUpdateEnabled = isUpdateButtonEnabled,
                            isDeactivating = isDeactivatingSmartControl,
                            status = smartControlStatus,
                            onUpdate = {
                                SmartControlConfigActionInvoker(SmartControlSelectedValue(this), processUiAction)()
                            },
                            processUiAction = processUiAction
                        )
                    }
                }
            }
        }
    }

    /**
     * Distance section: a distance slider, a battery slider and the support-level row.
     */
    @Composable
    private fun RideStats(
        state: DistanceSmartControl,
        processUiAction: (SmartControlAction) -> Unit,
        displayName: String?,
    ) {
        // All three rows live inside this apply, so a null configuration leaves the whole section
        // blank rather than showing defaults.
        state.configuration?.apply {
            // For the label, remaining meters are scaled into the display unit and doubled before
            // rounding, then halved, which leaves steps of 0.5. Taking factors of 1 for meters and
            // 1000 for the display unit as an example, 12340 becomes 24.68, rounds to 25 and shows
            // as 12.5. kotlin.math.round sends ties to the even number, so 24.5 becomes 24 and
            // shows as 12.0.
            val unitSystem = state.unitSystem
            // Remaining distance converted from meters and rounded to the nearest half unit
            val roundedDistance =
                round(LengthUnit.Meters.meterConversionFactor * distanceParameter.remainingDistance / unitSystem.distanceUnit.meterConversionFactor * 2) / 2

            // Value, remaining value and range are truncated to Int for Slider, while the label
            // shows the rounded distance, not the thumb position. The title reads remaining only
            // when isActivated is exactly true; null counts as not activated.
            Slider(
                value = distanceParameter.distance.toInt(),
                remainingValue = distanceParameter.remainingDistance.toInt(),
                displayValue = "$roundedDistance ${stringResource(unitSystem.distanceUnit.stringResourceId)}",
                sliderRange = distanceParameter.range.first.toInt()..distanceParameter.range.last.toInt(),
                sliderTitle = if (state.isActivated == true) R.string.remainingRideDistance else R.string.estimatedRideDistance,
                sliderUpdateValue = SmartControlSliderChangeLambda(processUiAction)
            )

            // Passing no remaining value means nothing is drawn behind this slider and its
            // inactive track uses the surface color.
            Slider(
                value = batteryParameter.remainingBattery,
                remainingValue = null,
                displayValue = stringResource(R.string.blankPercentSign, batteryParameter.remainingBattery),
                sliderRange = batteryParameter.batteryRange,
                sliderTitle = R.string.desiredRemainingBattery,
                sliderUpdateValue = SmartControlStepChangeLambda(processUiAction)
            )

            // Placed after both sliders inside the apply block, so it disappears with them when
            // configuration is null.
            SupportLevel(
                displayName
            )
        }
    }

    /**
     * Duration counterpart of RideStats with the same three rows. It also renders nothing when
     * configuration is null.
     */
    @Composable
    private fun RideTimeSection(
        isRemaining: Boolean?,
        state: DurationSmartControl,
        processUiAction: (SmartControlAction) -> Unit,
        displayName: String?,
    ) {
        state.configuration?.apply {
            // The label splits remainingDuration into hours and leftover minutes by integer
            // division, as if it held seconds. For example, 5430 gives 5430/60/60 = 1 and
            // 5430/60%60 = 30, so 1 h 30; leftover seconds are dropped.
            Slider(
                value = durationParameter.duration,
                remainingValue = durationParameter.remainingDuration,
                displayValue = stringResource(R.string.hm, durationParameter.remainingDuration / 60 / 60, durationParameter.remainingDuration / 60 % 60),
                sliderRange = durationParameter.range,
                sliderTitle = if (isRemaining == true) R.string.remainingRideDuration else R.string.estimatedRideDuration,
                sliderUpdateValue = SmartControlSliderChangeLambda(processUiAction)
            )

            // This is the same battery slider as in RideStats, except that its drag converter is a
            // SmartControlStepHandler rather than a SmartControlStepChangeLambda.
            Slider(
                value = batteryParameter.remainingBattery,
                remainingValue = null,
                displayValue = stringResource(R.string.blankPercentSign, batteryParameter.remainingBattery),
                sliderRange = batteryParameter.batteryRange,
                sliderTitle = R.string.desiredRemainingBattery,
                sliderUpdateValue = SmartControlStepHandler(processUiAction)
            )

            SupportLevel(
                displayName
            )
        }
    }

    /**
     * A fixed 48 dp bar with the back button pinned to the top start and the title centred across
     * the full width, so the title's position does not depend on the button's size.
     */
    @Composable
    private fun Header(
        onBack: () -> Unit
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp, bottom = 6.dp)
                .height(48.dp)
        ) {
            IconButton(
                content = { Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null) },
                modifier = Modifier
                    .align(Alignment.TopStart),
                onClick = onBack,
                testTag = screenNameWithSuffix("back_button"),
            )

            Text(
                text = stringResource(R.string.smartControl),
                style = LocalTypography.current.title,
                testTag = screenNameWithSuffix("smart_control"),
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }

    /**
     * The buttons depend on the activity status. A null status shows nothing. INACTIVE shows one
     * full-width start button. ACTIVE and PAUSED show deactivate and update side by side. Any
     * other ActivityState shows nothing.
     */
    @Composable
    private fun ActionButtons(
        isActive: Boolean,
        isUpdateEnabled: Boolean,
        isDeactivating: Boolean,
        status: ActivityState?,
        onUpdate: () -> Unit,
        processUiAction: (SmartControlAction) -> Unit,
    ) {
        when (status) {
            null -> {}

            // The click handler is a SmartControlActionInvokerThree built around processUiAction;
            // this button has no loading state.
            ActivityState.INACTIVE -> Button(
                label = stringResource(R.string.startSmartControl),
                onClick = SmartControlActionInvokerThree(processUiAction),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 40.dp),
                testTag = screenNameWithSuffix("start_smart_control_button"),
                style = ButtonStyle.FilledButtonStyle,
            )

            // PAUSED shares the active layout, so a paused control can still be deactivated or
            // updated. Both buttons take weight 0.5f and split the row evenly around the 16 dp
            // gap.
            ActivityState.ACTIVE, ActivityState.PAUSED -> Row(
                modifier = Modifier
                    .padding(horizontal = 24.dp, vertical = 40.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Loading follows isDeactivating, and the loading label repeats the normal label.
                Button(
                    label = stringResource(R.string.deactivate),
                    modifier = Modifier.weight(0.5f),
                    onClick = SmartControlActionInvokerTwo(processUiAction),
                    testTag = screenNameWithSuffix("deactivate_button"),
                    style = ButtonStyle.OutlinedButtonStyle,
                    loading = isDeactivating,
                    loadingLabel = stringResource(R.string.deactivate),
                )

                // Shows loading while an update is in progress and stays disabled unless
                // isUpdateEnabled is true; the click only forwards to onUpdate.
                Button(
                    label = stringResource(R.string.update),
                    modifier = Modifier.weight(0.5f),
                    onClick = {
                        onUpdate()
                    },
                    testTag = screenNameWithSuffix("update_button"),
                    style = ButtonStyle.PlainButtonStyle,
                    loading = isActive,
                    enabled = isUpdateEnabled,
                    loadingLabel = stringResource(R.string.update),
                )
            }

            else -> {}
        }
    }

    /**
     * A horizontally scrolling row with one chip per triple in types. A chip counts as selected
     * when its triple equals selectedType, and tapping it passes that triple back. An empty list
     * gives an empty row, and a null selectedType leaves every chip unselected.
     */
    @Composable
    private fun ControlTypeList(
        selectedType: Triple<ProgressType, Int, Int>?,
        types: List<Triple<ProgressType, Int, Int>>,
        processUiAction: (Triple<ProgressType, Int, Int>) -> Unit,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp)
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Only the first chip gets 16 dp at the start and only the last gets 16 dp at the end,
            // while spacedBy puts 8 dp between chips; a single chip gets both. The padding before
            // background acts as an outer margin and the one after it as inner padding. selectable
            // comes last, so its click area is the content inside that inner padding.
            types.forEachIndexed { index, type ->
                Row(
                    modifier = Modifier
                        .weight(0.5f)
                        .padding(
                            start = if (index == 0) 16.dp else 0.dp,
                            end = if (index == types.lastIndex) 16.dp else 0.dp
                        )
                        .background(
                            color = if (type == selectedType) {
                                // Selected chips get the tertiary background, and their icon and
                                // text switch to onPrimary below so they contrast with it.
                                LocalColors.current.tertiary
                            } else {
                                LocalColors.current.surface
                            },
                            shape = RoundedCornerShape(4.dp)
                        )
                        .padding(horizontal = 12.dp, vertical = 8.dp)
                        .selectable(
                            selected = type == selectedType,
                            onClick = { processUiAction(type) }
                        ),
                    horizontalArrangement = Arrangement.Center
                ) {
                    // Triples hold the type, a string resource and an icon resource; selection
                    // compares the whole triple, so two entries with equal triples would both show as
                    // selected.
                    TintedIcon(
                        id = type.third,
                        contentDescription = stringResource(id = type.second),
                        tint = if (type == selectedType) {
                            LocalColors.current.onPrimary
                        } else {
                            LocalColors.current.primary
                        },
                        testTag = screenNameWithSuffix("smart-control-type-icon"),
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(end = 12.dp)
                    )

                    Text(
                        text = stringResource(id = type.second),
                        style = LocalTypography.current.bodyStrong,
                        color = if (type == selectedType) {
                            LocalColors.current.onPrimary
                        } else {
                            LocalColors.current.primary
                        },
                        modifier = Modifier.align(Alignment.CenterVertically),
                        testTag = screenNameWithSuffix("smart-control-type-text")
                    )
                }
            }
        }
    }

    /**
     * A labelled slider row with a value badge and a trailing divider. The inner Slider call
     * resolves to the material Slider, because its float value and onValueChange arguments match
     * that overload and not this function. Each drag position is truncated to Int before
     * sliderUpdateValue sees it.
     */
    @Composable
    fun Slider(
        value: Int,
        remainingValue: Int?,
        displayValue: String,
        sliderRange: IntRange,
        @StringRes sliderTitle: Int,
        sliderUpdateValue: (Int) -> Float,
    ) {
        // remember has no key, so this seed (the remaining value if given, else the value) is read
        // only on first composition. Later changes to value or remainingValue update the label and
        // the drawn line, but not the thumb, which moves only through onValueChange.
        var sliderValue by remember {
            mutableStateOf((remainingValue ?: value).toFloat())
        }
        // Captured during composition so the drawBehind block, which runs in the draw phase, works
        // with plain colors.
        val inactiveTrackColor = themeColors().surface
        val valueTrackColor = themeColors().highlight

        Column(
            modifier = Modifier
                .padding(vertical = 32.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The test tag embeds the localised title text, so the tag string differs with the
                // device language.
                Text(
                    text = stringResource(sliderTitle),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    testTag = screenNameWithSuffix("${stringResource(sliderTitle)}-slider-label"),
                    style = themeTypography().body
                )

                Box(
                    modifier = Modifier
                        .background(themeColors().surface, RoundedCornerShape(8.dp))
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                        .align(Alignment.CenterVertically)
                ) {
                    Text(
                        text = displayValue,
                        style = themeTypography().bodyStrong,
                        testTag = screenNameWithSuffix("${stringResource(sliderTitle)}-slider-value")
                    )
                }
            }

            // The thumb position is whatever sliderUpdateValue returns, so callers decide the
            // stored value; the callers here snap it to their step (300 for the targets, 5 for
            // the battery), so the thumb moves in those steps while dragging.
            Slider(
                value = sliderValue,
                onValueChange = { sliderValue = sliderUpdateValue(it.toInt()) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .drawBehind {
                        // With a remaining value, the full track and the value track are drawn behind the slider
                        if (remainingValue != null) {
                            // The highlight length is value as a whole-number percentage of
                            // sliderRange.last, not of the span from first to last, and it marks
                            // value rather than the remaining value the thumb starts from. For
                            // value 4500 and last 9000 this gives 50. Integer division drops any
                            // fraction, and a last of zero throws.
                            val valuePercent = value * 100 / sliderRange.last
                            // With a width of 800 px and 50 percent, the highlight ends at 400 px,
                            // measured from the left edge even though both lines start at
                            // startPadding.
                            val valueEnd = size.width * valuePercent / 100
                            val startPadding = 16.dp.toPx()
                            // The vertical centre of the slider's box, moved down by 0.2 dp.
                            val yOffset = 0.2.dp.toPx() + size.height / 2

                            // The background line runs from 16 dp to 10 dp short of the right
                            // edge. The highlight is drawn second, so it paints over this line.
                            drawLine(
                                color = inactiveTrackColor,
                                start = Offset(
                                    startPadding, yOffset
                                ),
                                end = Offset(
                                    size.width - 10.dp.toPx(),
                                    yOffset
                                ),
                                strokeWidth = 4.dp.toPx(),
                                cap = StrokeCap.Round
                            )

                            drawLine(
                                color = valueTrackColor,
                                start = Offset(
                                    startPadding,
                                    yOffset
                                ),
                                end = Offset(
                                    valueEnd,
                                    yOffset
                                ),
                                strokeWidth = 4.dp.toPx(),
                                cap = StrokeCap.Round
                            )
                        }
                    },
                valueRange = sliderRange.first.toFloat()..sliderRange.last.toFloat(),
                colors = SliderDefaults.colors(
                    thumbColor = Color.White,
                    activeTrackColor = themeColors().tertiary,
                    inactiveTrackColor = if (remainingValue != null) {
                        // When there is a remaining value, the material track's inactive part uses
                        // secondary, while the lines drawn behind it use the surface and highlight
                        // colors read earlier.
                        themeColors().secondary
                    } else {
                        themeColors().surface
                    },
                    disabledActiveTrackColor = themeColors().highlight,
                    activeTickColor = Color.Transparent,
                    inactiveTickColor = Color.Transparent,
                ),
            )
        }

        // The divider follows each slider row, outside the row's vertically padded column.
        Divider(modifier = Modifier.padding(horizontal = 16.dp))
    }

    /**
     * A label-and-value row. A null displayName shows as "-- %"; otherwise the name is followed by
     * a space and a percent sign, so "3" shows as "3 %".
     */
    @Composable
    fun SupportLevel(
        displayName: String?
    ) = Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 40.dp, end = 32.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = stringResource(R.string.startingSupportLevel),
            style = LocalTypography.current.body,
            testTag = screenNameWithSuffix("support_level_text"),
        )

        Text(
            text = "${displayName ?: "--"} %",
            style = LocalTypography.current.bodyStrong,
            testTag = screenNameWithSuffix("support_level_value"),
        )
    }
}

/**
 * The selected type's part of the state, as the screen's sections take it (the distance or the
 * duration smart control); null while no type is selected.
 */
private val SmartControlViewState.config
    get() = when (selectedType?.first) {
        // Only the first element of the selected triple is read. A null selection and any
        // ProgressType other than these two fall into else and give null.
        ProgressType.DISTANCE -> distanceSmartControl
        ProgressType.DURATION -> durationSmartControl
        else -> null
    }
