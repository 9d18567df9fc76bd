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
import com.dorsavia.design.components.buttons.Button
import com.dorsavia.design.components.buttons.ButtonStyle
import com.dorsavia.design.components.divider.Divider
import com.dorsavia.design.components.icon.IconButton
import com.dorsavia.design.components.icon.TintedIcon
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.text.Text
import com.dorsavia.turbowrapper.util.themeColors
import com.dorsavia.turbowrapper.util.themeTypography
import kotlin.math.round
import kotlinx.coroutines.flow.Flow
import app.bike.ActivityState

@Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
object SmartControlScreen : BaseStateScreen<SmartControlViewState, SmartControlAction, SmartControlEffect, SmartControlViewModel>() {

    override val screenName: String
        get() = "smart-control-screen"

    @Composable
    override fun Screen(
        viewState: SmartControlViewState,
        processUiAction: (uiAction: SmartControlAction) -> Unit,
        uiEffectFlow: Flow<SmartControlEffect>
    ) {
        val context = LocalContext.current
        // Each effect is handled once as it arrives; a failure toast falls back to the generic
        // string when the effect carries no message. Other effects are ignored on this screen.
        com.dorsavia.core.arch.composables.WatchEffectFlow {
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
                    Header(onBack = { processUiAction(SmartControlAction.BackPressed) })

                    // The scrolling column takes the remaining height via weight, so the action
                    // buttons below stay pinned at the bottom rather than scrolling away.
                    Column(
                        modifier = Modifier
                            .verticalScroll(rememberScrollState())
                            .weight(1f)
                    ) {
                        with(viewState) {
                            ControlTypeList(
                                selectedType = selectedType,
                                types = types,
                                processUiAction = { processUiAction(SmartControlAction.TypeChanged(it)) }
                            )

                            // Copied into a local val so the smart cast to the concrete config
                            // type holds; a config of neither kind shows only the type list.
                            when (val config = config) {
                                is DistanceSmartControl -> {
                                    RideStats(
                                        state = config,
                                        processUiAction = processUiAction,
                                        displayName = displaySupportLevel,
                                    )
                                }

                                is DurationSmartControl -> {
                                    RideTimeSection(
                                        isRemaining = isRemaining,
                                        state = config,
                                        processUiAction = processUiAction,
                                        displayName = displaySupportLevel
                                    )
                                }

                                else -> {
                                }
                            }
                        }
                    }

                    with(viewState) {
                        ActionButtons(
                            isActive = isActive,
                            isUpdateEnabled = isUpdateEnabled,
                            isDeactivating = isDeactivating,
                            status = state,
                            onUpdate = {
                                processUiAction(SmartControlAction.Update)
                            },
                            processUiAction = processUiAction
                        )
                    }
                }
            }
        }
    }

    @Composable
    private fun RideStats(
        state: DistanceSmartControl,
        processUiAction: (SmartControlAction) -> Unit,
        displayName: String?,
    ) {
        // Nothing in the section, including the support level, is shown while the configuration is
        // null.
        state.configuration?.apply {
            val unitSystem = state.unitSystem
            // Remaining distance converted from meters and rounded to the nearest half unit
            val roundedDistance =
                round(LengthUnit.Meters.factor * distance.remainingDistance / unitSystem.distanceUnit.factor * 2) / 2

            Slider(
                value = distance.value.toInt(),
                remainingValue = distance.remainingDistance.toInt(),
                displayValue = "$roundedDistance ${stringResource(unitSystem.distanceUnit.labelRes)}",
                sliderRange = distance.step.start.toInt()..distance.step.endInclusive.toInt(),
                sliderTitle = if (state.isRemaining == true) R.string.remainingRideDistance else R.string.estimatedRideDistance,
                sliderUpdateValue = { processUiAction(SmartControlAction.DistanceChanged(state, it)); it.toFloat() }
            )

            Slider(
                value = batteryParameter.remainingBattery,
                remainingValue = null,
                displayValue = stringResource(R.string.blankPercentSign, batteryParameter.remainingBattery),
                sliderRange = batteryParameter.batteryRange,
                sliderTitle = R.string.desiredRemainingBattery,
                sliderUpdateValue = { processUiAction(SmartControlAction.BatteryChanged(it)); it.toFloat() }
            )

            SupportLevel(
                displayName
            )
        }
    }

    @Composable
    private fun RideTimeSection(
        isRemaining: Boolean?,
        state: DurationSmartControl,
        processUiAction: (SmartControlAction) -> Unit,
        displayName: String?,
    ) {
        // Same rule as the distance section: a null configuration hides all three rows.
        state.configuration?.apply {
            Slider(
                value = duration.value,
                remainingValue = duration.remainingDuration,
                displayValue = stringResource(R.string.hm, duration.remainingDuration / 60 / 60, duration.remainingDuration / 60 % 60),
                sliderRange = duration.range,
                sliderTitle = if (isRemaining == true) R.string.remainingRideDuration else R.string.estimatedRideDuration,
                sliderUpdateValue = { processUiAction(SmartControlAction.DurationChanged(it)); it.toFloat() }
            )

            Slider(
                value = batteryParameter.remainingBattery,
                remainingValue = null,
                displayValue = stringResource(R.string.blankPercentSign, batteryParameter.remainingBattery),
                sliderRange = batteryParameter.batteryRange,
                sliderTitle = R.string.desiredRemainingBattery,
                sliderUpdateValue = { processUiAction(SmartControlAction.BatteryChanged(it)); it.toFloat() }
            )

            SupportLevel(
                displayName
            )
        }
    }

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
                icon = { Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null) },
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

    @Composable
    private fun ActionButtons(
        isActive: Boolean,
        isUpdateEnabled: Boolean,
        isDeactivating: Boolean,
        status: ActivityState,
        onUpdate: () -> Unit,
        processUiAction: (SmartControlAction) -> Unit,
    ) {
        // Loading and any other state render no buttons, so the area collapses instead of showing
        // a disabled control.
        when (status) {
            ActivityState.Loading -> {}

            ActivityState.None -> Button(
                text = stringResource(R.string.startSmartControl),
                onClick = { processUiAction(SmartControlAction.StartSmartControl) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 40.dp),
                testTag = screenNameWithSuffix("start_smart_control_button"),
                style = ButtonStyle.Filled,
            )

            ActivityState.CurrentActivity -> Row(
                modifier = Modifier
                    .padding(horizontal = 24.dp, vertical = 40.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Button(
                    text = stringResource(R.string.deactivate),
                    modifier = Modifier.weight(0.5f),
                    onClick = { processUiAction(SmartControlAction.Deactivate) },
                    testTag = screenNameWithSuffix("deactivate_button"),
                    style = ButtonStyle.Outlined,
                    enabled = isDeactivating,
                    loadingText = stringResource(R.string.deactivate),
                )

                // This button sends Update and then runs onUpdate, which the caller also wires to
                // Update, so one tap dispatches the action twice.
                Button(
                    text = stringResource(R.string.update),
                    modifier = Modifier.weight(0.5f),
                    onClick = {
                        processUiAction(SmartControlAction.Update)
                        onUpdate()
                    },
                    testTag = screenNameWithSuffix("update_button"),
                    style = ButtonStyle.Plain,
                    loading = isActive,
                    enabled = isUpdateEnabled,
                    loadingText = stringResource(R.string.update),
                )
            }

            else -> {}
        }
    }

    @Composable
    private fun ControlTypeList(
        selectedType: Pair<Int, Int>,
        types: List<Pair<Int, Int>>,
        processUiAction: (Pair<Int, Int>) -> Unit,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp)
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Only the first and last chips get outer 16dp padding, so the row edges line up with
            // the rest of the screen while the gaps come from spacedBy.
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
                                LocalColors.current.primary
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
                    // Pairs hold a string resource first and an icon resource second; selection
                    // compares the whole pair, so two entries with equal pairs would both show as
                    // selected.
                    TintedIcon(
                        resId = type.second,
                        description = stringResource(id = type.first),
                        color = if (type == selectedType) {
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
                        text = stringResource(id = type.first),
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

    @Composable
    fun Slider(
        value: Int,
        remainingValue: Int?,
        displayValue: String,
        sliderRange: IntRange,
        @StringRes sliderTitle: Int,
        sliderUpdateValue: (Int) -> Float,
    ) {
        // Seeded once per composition slot from remainingValue when present, otherwise value;
        // later changes to either parameter do not reset the thumb, only drags through
        // onValueChange do.
        var sliderValue by remember {
            mutableStateOf((remainingValue ?: value).toFloat())
        }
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
            // stored value; every caller here returns the truncated Int, so the thumb snaps to
            // whole units while dragging.
            Slider(
                value = sliderValue,
                onValueChange = { sliderValue = sliderUpdateValue(it.toInt()) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .drawBehind {
                        // With a remaining value, the full track and the value track are drawn behind the slider
                        if (remainingValue != null) {
                            // Percent of the slider's upper bound, in integer math before the
                            // pixel conversion; e.g. value 30 with range 0..120 gives 25, so the
                            // value track ends at a quarter of the width. The divisor is
                            // sliderRange.last, not the range span, so a range not starting at 0
                            // shifts the end; a last of 0 throws ArithmeticException.
                            val valuePercent = value * 100 / sliderRange.last
                            // Truncation to whole percent happens first, so the value track end
                            // moves in 1% steps of the width.
                            val valueEnd = size.width * valuePercent / 100
                            val startPadding = 16.dp.toPx()
                            // Lines sit at the vertical centre with a small downward nudge; stroke
                            // width 4dp and round caps extend each end by 2dp.
                            val yOffset = 0.2.dp.toPx() + size.height / 2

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

        Divider(modifier = Modifier.padding(horizontal = 16.dp))
    }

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
            redacted = displayName != null,
        )

        // A null name shows "--"; the value always gets a trailing " %".
        Text(
            text = "${displayName ?: "--"} %",
            style = LocalTypography.current.bodyStrong,
            testTag = screenNameWithSuffix("support_level_value"),
            redacted = displayName != null,
        )
    }
}
