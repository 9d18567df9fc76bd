/*
 * Renders the bike tune screen as a stateless Compose view of BikeTuneScreenState, and sends every
 * user input back as a BikeTuneAction through processUiAction. Screen builds a top bar, two status
 * cards stacked in one Box, and then a scrolling column of preset chips, the TuneKnobs control,
 * the optional shuttle and responsiveness dials, and the assist-mode rows. While no tune data has
 * been read, a progress banner is drawn over the content. Most controls take their enabled flag
 * from viewState.isManualTuneAvailable(). Only presetList keeps a local copy of the selected
 * preset name; every other section draws directly from the state it is given.
 */
package com.dorsavia.android.ui.composables.bike.tune

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ripple
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.bikes.tune.BikeTuneAction
import com.dorsavia.android.ui.viewmodels.bikes.tune.BikeTuneScreenState
import com.dorsavia.android.ui.viewmodels.bikes.tune.BikeTuneViewModel
import com.dorsavia.android.ui.viewmodels.bikes.tune.TunePreset
import com.dorsavia.design.color.LocalColors as LocalColorPalette
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.card.Card
import com.dorsavia.design.components.list.ListContainer
import com.dorsavia.design.components.progressindicator.IndicatorSize
import com.dorsavia.design.components.progressindicator.ProgressIndicator
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.text.Text
import com.dorsavia.design.components.topbar.TopAppBar
import com.dorsavia.design.components.topbar.TopBarItem
import kotlinx.coroutines.flow.SharedFlow
import app.bike.TuneInput
import app.bike.TuneInput.TuneAssistMode

/**
 * A singleton screen bound through BaseStateScreen to BikeTuneViewModel, with BikeTuneScreenState
 * as its state, BikeTuneAction as its input type and Unit as its effect type; its private helpers
 * are called only from Screen.
 */
object TuneScreen : BaseStateScreen<BikeTuneScreenState, BikeTuneAction, Unit, BikeTuneViewModel>() {
    override fun screenName() = "tune"

    /**
     * Recomposes whenever a new viewState arrives; nothing here changes that state directly, so
     * every change goes out through processUiAction.
     */
    @Composable
    override fun Screen(
        viewState: BikeTuneScreenState,
        processUiAction: (BikeTuneAction) -> Unit,
        uiEffectFlow: SharedFlow<Unit>,
    ) {
        // The back icon sends ResetKnobStates and the FAQ action icon sends ClearTuneValues; no
        // other navigation happens in this composable.
        Scaffold(
            topBar = {
                TopAppBar(
                    navigationIcon =
                        TopBarItem.Icon(
                            R.drawable.ic_back,
                            R.string.back,
                            screenNameWithSuffix("tune_top_bar_back_button"),
                            onClick = { processUiAction(BikeTuneAction.ResetKnobStates) },
                        ),
                    actionItems =
                        arrayOf(
                            TopBarItem.Icon(
                                R.drawable.ic_faq,
                                R.string.tutorialsManualsContactFaq,
                                screenNameWithSuffix("tune_guide_icon_faq"),
                                onClick = { processUiAction(BikeTuneAction.ClearTuneValues) },
                            ),
                        ),
                    titleId = R.string.tune,
                    testTag = screenNameWithSuffix("tune_guide_icon_action"),
                )
            },
        ) {
            // The outer Box lets the reading-settings banner, which is composed last, sit on top
            // of the whole column and be aligned within it.
            Box {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Both cards are children of the same Box, so when both are present they
                    // occupy the same top-left position and the second one is drawn over the
                    // first.
                    Box {
                        // A null isBikeConnected hides the connect card entirely; after the null
                        // check the value is used as a plain Boolean, so the card is enabled only
                        // while the bike is reported as not connected.
                        if (viewState.isBikeConnected != null) {
                            Card(
                                modifier = Modifier.padding(16.dp),
                                guideIconId = screenNameWithSuffix("connected_bike"),
                                iconRes = R.drawable.ic_connect,
                                titleRes = R.string.connectBike,
                                title = stringResource(R.string.connectBike),
                                description = stringResource(R.string.pleaseConnectYourToEnable, viewState.bikeName),
                                enabled = !viewState.isBikeConnected,
                            )
                        }

                        // This card is always composed, and its enabled state follows
                        // isSmartControlActive, so it reads as active only while smart control is
                        // running.
                        Card(
                            modifier = Modifier.padding(16.dp),
                            guideIconId = screenNameWithSuffix("connected_bike"),
                            iconRes = R.drawable.ic_union,
                            titleRes = R.string.tuneDisabled,
                            title = stringResource(R.string.tuneDisabled),
                            description = stringResource(R.string.tuneIsNotAvailableDuring),
                            enabled = viewState.isSmartControlActive,
                        )
                    }

                    // Only this inner column scrolls, so the status cards above it stay fixed
                    // while presets, knobs and mode rows move.
                    Column(
                        modifier =
                            Modifier
                                .verticalScroll(rememberScrollState())
                                .fillMaxSize(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Chips are enabled by the same availability check as the knobs, and a tap
                        // on a different chip is forwarded as PresetSelected carrying that chip's
                        // preset.
                        presetList(
                            isEnabled = viewState.isManualTuneAvailable(),
                            tunePresets = viewState.tunePresets,
                            processUiAction = processUiAction,
                            presetClick = {
                                processUiAction(BikeTuneAction.PresetSelected(it.preset))
                            },
                        )

                        // The first preset flagged isSelected is passed to the knobs, or null when
                        // no preset is flagged.
                        TuneKnobs(
                            viewState.knobStates,
                            xLabel = stringResource(id = R.string.ease),
                            yLabel = stringResource(id = R.string.motorPower),
                            isEnabled = viewState.isManualTuneAvailable(),
                            processUiAction = processUiAction,
                            preset = viewState.tunePresets.find { it.isSelected },
                        )

                        // shuttle
                        if (viewState.isShuttleAndAccelerationResponseSupported) {
                            // This 32 dp gap exists only together with the shuttle section, so
                            // devices without that support get no extra space before the mode
                            // card.
                            Spacer(Modifier.size(32.dp))
                            shuttleControls(
                                isEnabled = viewState.isManualTuneAvailable(),
                                shuttle = viewState.shuttle,
                                accelerationResponse = viewState.accelerationResponse,
                                processUiAction = processUiAction,
                            )
                        }

                        // mode
                        modeEnabledCard(
                            isEnabled = viewState.isManualTuneAvailable(),
                            assistMode = viewState.assistMode,
                            processUiAction = processUiAction,
                        )
                    }
                }

                // Overlay shown while the settings are still being read from the bike
                if (viewState.hasNoTuneData()) {
                    // The banner stays up as long as hasNoTuneData() is true and is pinned to the
                    // bottom centre of the outer Box.
                    readingSettingsHeader(
                        modifier = Modifier.align(Alignment.BottomCenter),
                    )
                }
            }
        }
    }

    /**
     * Draws the presets as a horizontally scrolling row of chips, highlighting the one whose name
     * matches a locally remembered selection.
     */
    @Composable
    private fun presetList(
        isEnabled: Boolean,
        tunePresets: List<TunePreset>,
        processUiAction: (BikeTuneAction) -> Unit,
        presetClick: (TunePreset) -> Unit,
    ) {
        // The selected preset is found anew on each recomposition and used as the remember key, so
        // the local name resets whenever the state reports a different selected preset.
        var selectedItem = tunePresets.find { it.isSelected }
        // Between state updates, a tap writes the new name here so the chip highlights at once,
        // before the view model's next state comes back.
        val (selectedPresetName, setSelectedPresetName) =
            remember(selectedItem) { mutableStateOf(selectedItem?.presetName ?: "") }
        Row(
            modifier =
                Modifier
                    .padding(
                        top = 16.dp,
                    ).fillMaxWidth()
                    .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Only the outer chips get a 16 dp edge margin. With three presets, index 0 gets start
            // = 16 dp, index 2 gets end = 16 dp and index 1 gets neither; with a single preset,
            // index 0 is also lastIndex, so it gets both.
            tunePresets.forEachIndexed { index, it ->
                Box(
                    modifier =
                        Modifier
                            .padding(
                                start = if (index == 0) 16.dp else 0.dp,
                                end = if (index == tunePresets.lastIndex) 16.dp else 0.dp,
                            ).background(
                                color =
                                    if (it.presetName == selectedPresetName) {
                                        // Matching is done by presetName, so two presets with the
                                        // same name would both be highlighted.
                                        LocalColorPalette.current.onSurface
                                    } else {
                                        LocalColorPalette.current.surfaceVariant
                                    },
                                shape = RoundedCornerShape(4.dp),
                            ).padding(horizontal = 12.dp, vertical = 8.dp)
                            .selectable(
                                selected = isEnabled && it.presetName == selectedPresetName,
                                enabled = isEnabled,
                                onClick = {
                                    if (it.presetName != selectedPresetName) {
                                        // Tapping the chip that is already selected does nothing;
                                        // otherwise the local name is updated first and
                                        // presetClick then sends the action.
                                        setSelectedPresetName(it.presetName)
                                        presetClick(it)
                                    }
                                },
                            ),
                ) {
                    // The chip label uses h5 typography and is greyed through enabled when manual
                    // tune is unavailable, while the background highlight above still follows the
                    // selection.
                    Text(
                        modifier = Modifier.align(Alignment.Center),
                        text = it.presetName,
                        style = LocalTypography.current.h5,
                        color =
                            if (it.presetName == selectedPresetName) {
                                LocalColorPalette.current.onSecondary
                            } else {
                                LocalColorPalette.current.onSecondary
                            },
                        enabled = isEnabled,
                        guideIconId = screenNameWithSuffix("preset-text"),
                    )
                }
            }
        }
    }

    /**
     * The ColumnScope receiver is needed for align(CenterHorizontally) on the row; the method
     * shows two 56 dp dials placed 90 dp apart.
     */
    @Composable
    private fun ColumnScope.shuttleControls(
        isEnabled: Boolean,
        shuttle: Int,
        accelerationResponse: Int,
        processUiAction: (BikeTuneAction) -> Unit,
    ) {
        Row(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.spacedBy(90.dp),
        ) {
            // A tap on the shuttle dial sends NavigateToAccelerationSensitivity with
            // SingleKnobTarget, and only while isEnabled is true.
            Column(
                modifier =
                    Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        enabled = isEnabled,
                        onClick = { processUiAction(BikeTuneAction.NavigateToAccelerationSensitivity(BikeTuneAction.KnobTarget.SingleKnobTarget)) },
                    ),
            ) {
                Text(
                    modifier =
                        Modifier
                            .padding(bottom = 8.dp)
                            .align(Alignment.CenterHorizontally),
                    text = stringResource(id = R.string.shuttle),
                    style = LocalTypography.current.h4,
                    enabled = isEnabled,
                    guideIconId = screenNameWithSuffix("shuttle-text"),
                )
                // Three layers stack in this Box: a full grey ring as the track, a white arc for
                // the value and the number centred on top. For example, shuttle = 45 gives
                // progress 0.45, so the arc covers 45 % of the ring.
                Box(modifier = Modifier.align(Alignment.CenterHorizontally)) {
                    Box(
                        modifier =
                            Modifier
                                .size(56.dp)
                                .border(2.dp, LocalColorPalette.current.surfaceVariant, RoundedCornerShape(90.dp)),
                    )
                    CircularProgressIndicator(
                        progress = shuttle / 100f,
                        modifier = Modifier.size(56.dp),
                        color = Color.White,
                        strokeWidth = 2.dp,
                    )
                    Text(
                        modifier = Modifier.align(Alignment.Center),
                        text = "$shuttle",
                        enabled = isEnabled,
                        guideIconId = screenNameWithSuffix("shuttle-value-text"),
                    )
                }
            }

            // A tap on the responsiveness dial sends the same navigation action but with
            // AllKnobsTarget.
            Column(
                modifier =
                    Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        enabled = isEnabled,
                        onClick = { processUiAction(BikeTuneAction.NavigateToAccelerationSensitivity(BikeTuneAction.KnobTarget.AllKnobsTarget)) },
                    ),
            ) {
                Text(
                    modifier =
                        Modifier
                            .padding(bottom = 8.dp)
                            .align(Alignment.CenterHorizontally),
                    text = stringResource(id = R.string.responsiveness),
                    style = LocalTypography.current.h4,
                    enabled = isEnabled,
                    guideIconId = screenNameWithSuffix("responsiveness-text"),
                )
                // This uses the same ring, arc and number layering as the shuttle dial, driven by
                // accelerationResponse / 100f.
                Box(modifier = Modifier.align(Alignment.CenterHorizontally)) {
                    Box(
                        modifier =
                            Modifier
                                .size(56.dp)
                                .border(2.dp, LocalColorPalette.current.surfaceVariant, RoundedCornerShape(90.dp)),
                    )
                    CircularProgressIndicator(
                        progress = accelerationResponse / 100f,
                        modifier = Modifier.size(56.dp),
                        color = Color.White,
                        strokeWidth = 2.dp,
                    )
                    Text(
                        modifier = Modifier.align(Alignment.Center),
                        text = "$accelerationResponse",
                        enabled = isEnabled,
                        guideIconId = screenNameWithSuffix("shuttle-value-text"),
                    )
                }
            }
        }
    }

    /**
     * Shows one row per TuneModeRow inside a ListContainer, followed by a fixed description line,
     * and highlights the row matching assistMode.
     */
    @Composable
    private fun modeEnabledCard(
        isEnabled: Boolean,
        assistMode: String,
        processUiAction: (BikeTuneAction) -> Unit,
    ) {
        // The top gap shrinks from 32 dp to 8 dp when manual tune is unavailable.
        ListContainer(
            modifier =
                Modifier
                    .padding(
                        top = if (isEnabled) 32.dp else 8.dp,
                    ).padding(horizontal = 16.dp),
        ) {
            Column(
                modifier =
                    Modifier
                        .padding(0.dp),
            ) {
                // Each row's highlight flag needs both an exact, case-sensitive match on
                // assistMode and isEnabled. For example, "Comp" with isEnabled true highlights
                // only this row, "trail" highlights none, and with isEnabled false no row is
                // highlighted.
                modeCardForType(
                    (assistMode == "Eco" || assistMode == "Comp") && isEnabled,
                    TuneModeRow.ECO_AND_COMP,
                    processUiAction,
                    assistMode,
                )

                // This row is highlighted only when assistMode equals "Trail" exactly.
                modeCardForType(
                    assistMode == "Trail" && isEnabled,
                    TuneModeRow.TRAIL,
                    processUiAction,
                    assistMode,
                )

                // The TURBO row compares against the literal "SCB " exactly as written, including
                // its trailing space.
                modeCardForType(
                    assistMode == "SCB " && isEnabled,
                    TuneModeRow.TURBO,
                    processUiAction,
                    assistMode,
                )

                // The RAMP row matches only the upper-case string "RAMP".
                modeCardForType(
                    assistMode == "RAMP" && isEnabled,
                    TuneModeRow.RAMP,
                    processUiAction,
                    assistMode,
                )
            }
        }
        // This description is drawn below the list in every state, whatever the mode or
        // availability.
        Text(
            modifier =
                Modifier
                    .padding(
                        start = 16.dp,
                        top = 8.dp,
                        end = 16.dp,
                    ),
            text = stringResource(R.string.thisModeWillBeEnabled),
            color = LocalColorPalette.current.secondary,
            style = LocalTypography.current.h8Reg,
            guideIconId = screenNameWithSuffix("mode-description-text"),
        )
    }

    /**
     * Builds the banner shown while settings are read: a small spinner and a message on a rounded
     * surface-variant background.
     */
    @Composable
    private fun readingSettingsHeader(modifier: Modifier) {
        // The caller's modifier is chained after this row's own padding and background, so the
        // BottomCenter alignment passed in still positions the banner within the parent Box.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 64.dp)
                    .background(
                        color = LocalColorPalette.current.surfaceVariant,
                        shape = RoundedCornerShape(8.dp),
                    ).then(modifier),
        ) {
            // The spinner and the text below each take weight 1f, so they split the row width
            // equally.
            ProgressIndicator(
                modifier =
                    Modifier
                        .padding(start = 20.dp)
                        .weight(1f),
                progressIndicatorStyle = IndicatorSize.ExtraSmall.INSTANCE,
                color = LocalColorPalette.current.primary,
            )
            Text(
                modifier =
                    Modifier
                        .padding(horizontal = 16.dp, vertical = 16.dp)
                        .weight(1f),
                text = stringResource(id = R.string.readingSettingsFromBike),
                guideIconId = screenNameWithSuffix("reading-settings-text"),
            )
        }
    }

    /**
     * Draws one 48 dp mode row whose background and text colour flip between secondary and primary
     * according to selectedType.
     */
    @Composable
    private fun modeCardForType(
        selectedType: Boolean,
        type: TuneModeRow,
        onSelect: (BikeTuneAction) -> Unit,
        value: String,
    ) {
        // Tapping a row always sends ShowLoading, which opens the start-up mode screen, even when
        // it is already selected or manual
        // tune is unavailable; selectedType only drives the highlight.
        Row(
            modifier =
                Modifier
                    .padding(
                        start = 0.dp,
                    ).height(48.dp)
                    .background(
                        if (selectedType) LocalColorPalette.current.secondary else LocalColorPalette.current.primary,
                    ).selectable(
                        selected = selectedType,
                        onClick = { onSelect(BikeTuneAction.ShowLoading) },
                    ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only the ECO_AND_COMP row builds its label from the current assistMode through
            // labelWrapper, and its text is shown as enabled only while that row is selected.
            if (type == TuneModeRow.ECO_AND_COMP) {
                Text(
                    type.labelWrapper(value),
                    color =
                        if (selectedType) LocalColorPalette.current.primary else LocalColorPalette.current.onSecondary,
                    enabled = selectedType,
                    guideIconId = screenNameWithSuffix("reading-settings-text"),
                )
            } else {
                // Every other row uses its fixed label, and its text is always shown as enabled.
                Text(
                    type.label,
                    color =
                        if (selectedType) LocalColorPalette.current.primary else LocalColorPalette.current.onSecondary,
                    enabled = true,
                    guideIconId = screenNameWithSuffix("reading-settings-text"),
                )
            }
        }
    }
}
