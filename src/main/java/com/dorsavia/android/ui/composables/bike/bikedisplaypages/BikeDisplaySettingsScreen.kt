/*
 * Draws the bike display settings screen as a stateless view over DisplaySettingsState: a connect
 * prompt, a pages header with the row of display screens, a stealth mode toggle, a brightness
 * slider and a reset button with a confirmation dialog. Every user action leaves the screen only
 * as a BikeDisplaySettingsEvent passed to processUiAction, and one-off effects come back through
 * the SharedFlow, where toast effects are shown. The only state held locally is the slider's drag
 * position and the remembered call-to-action objects that travel with some events. Which sections
 * appear depends on whether isBikeConnected and displayScreenType are null.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import android.widget.Toast
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeDisplaySettingsEvent
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeDisplaySettingsViewModel
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeViewEffect
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BrightnessSettingsState
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.DisplaySettingsState
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.design.color.DesignTheme
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.buttons.ButtonStyle
import com.dorsavia.design.components.buttons.TextButton
import com.dorsavia.design.components.card.Card
import com.dorsavia.design.components.dialog.AlertDialog
import com.dorsavia.design.components.icon.IconButton
import com.dorsavia.design.components.icon.TintedIcon
import com.dorsavia.design.components.list.ListContainer
import com.dorsavia.design.components.list.StyledListGroupItemHolder
import com.dorsavia.design.components.list.ListItem
import com.dorsavia.design.components.list.ListItemRenderer
import com.dorsavia.design.components.progressindicator.IndicatorSize
import com.dorsavia.design.components.progressindicator.ProgressIndicator
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.text.Text
import com.dorsavia.design.components.topbar.TopAppBar
import com.dorsavia.design.components.topbar.TopBarItem
import kotlinx.coroutines.flow.SharedFlow
import app.bike.Resource
import app.bike.DisplayScreen
import common.rememberCallToAction as rememberCta

/**
 * A single object screen bound by BaseStateScreen's type parameters to its state, event, effect
 * and view model types, so Screen receives an already-built state, an event sink and an effect
 * flow rather than the view model itself.
 */
object BikeDisplaySettingsScreen :
    BaseStateScreen<DisplaySettingsState, BikeDisplaySettingsEvent, BikeViewEffect, BikeDisplaySettingsViewModel>() {

    /**
     * Returned by screenName, so this constant and the override always agree.
     */
    const val SCREEN_NAME = "bike_display_settings"
    override fun screenName() = SCREEN_NAME

    @Composable
    override fun Screen(
        viewState: DisplaySettingsState,
        processUiAction: (BikeDisplaySettingsEvent) -> Unit,
        uiEffectFlow: SharedFlow<BikeViewEffect>
    ) {
        val context = LocalContext.current

        // Collects the effect flow. Only ToastEffect is acted on here; any other BikeViewEffect
        // arriving on the flow is ignored by this screen.
        com.dorsavia.core.arch.composables.WatchEffectFlow(uiEffectFlow) { effect ->
            if (effect is BikeViewEffect.ToastEffect) {
                // A null text falls back to the generic error string, so a toast is still shown,
                // for example for a failure that carries no message of its own.
                val errorMessage = effect.text ?: context.getString(R.string.somethingWentWrongPleaseTry)
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
            }
        }

        Scaffold(
            topBar = {
                TopAppBar(
                    titleId = R.string.displaySettings,
                    testTag = screenNameWithSuffix("top_bar"),
                    navigationIcon = TopBarItem.Icon(
                        iconId = R.drawable.ic_back,
                        contentDescription = R.string.back,
                        "Bike-Display-Settings_Back-Icon",
                        onClick = { processUiAction(BikeDisplaySettingsEvent.BackPressed) }
                    )
                )
            },
            content = {
                Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                    // isBikeConnected is a nullable Boolean. When it is null, apply is skipped and
                    // no card is composed. When it is true, the card is composed with isVisible
                    // false. When it is false, the card is shown, and its text is formatted with
                    // bikeName.
                    viewState.isBikeConnected?.apply {
                        Card(
                            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                            title = stringResource(id = R.string.connectBike),
                            text = stringResource(id = R.string.pleaseConnectYourToEnable, viewState.bikeName),
                            testTag = screenNameWithSuffix("connect_card"),
                            icon = R.drawable.ic_connect,
                            iconContentDescription = R.string.connectBike,
                            closeButtonVisibility = false,
                            isVisible = !this
                        )
                    }

                    // Checking isBikeConnected for null lets the compiler smart-cast it to Boolean
                    // in the isEnabled expression below. The pages section therefore waits until
                    // both the screen type and the connection status are known. For example,
                    // connected true with isLoadingScreens true gives isEnabled false.
                    if (viewState.displayScreenType != null && viewState.isBikeConnected != null) {
                        ContentSection(
                            isLoading = viewState.isLoadingScreens,
                            bikeScreens = viewState.bikeScreens,
                            isEnabled = viewState.isBikeConnected && !viewState.isLoadingScreens,
                            processUiAction = processUiAction
                        )
                    }

                    // The padding modifier on an otherwise empty Spacer reserves 16dp of vertical
                    // space before the list section.
                    Spacer(modifier = Modifier.padding(top = 16.dp))

                    ListSection(
                        viewState = viewState,
                        modifier = Modifier.padding(horizontal = 16.dp),
                        processUiAction = processUiAction
                    )

                    // The reset button appears only once displayScreenType is known. It is enabled
                    // only for an explicit true connection, so a null status disables it in the
                    // same way as false.
                    if (viewState.displayScreenType != null) {
                        TextButton(
                            label = stringResource(id = R.string.resetToDefault),
                            style = ButtonStyle.OutlinedButtonStyle,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 32.dp)
                                .align(Alignment.CenterHorizontally),
                            enabled = viewState.isBikeConnected == true,
                            testTag = screenNameWithSuffix("reset_button"),
                            onClick = { processUiAction(BikeDisplaySettingsEvent.ResetClicked) }
                        )
                    }
                }

                if (viewState.showResetPagesDialog) {
                    // The dialog is composed as a sibling after the scrolling Column, not inside
                    // it, so it is not part of the scrolled content. It shows while the state's
                    // showResetPagesDialog flag is set.
                    ResetDialog(
                        state = viewState,
                        processUiAction = processUiAction
                    )
                }
            }
        )
    }

    @Composable
    private fun ResetDialog(
        state: DisplaySettingsState,
        processUiAction: (BikeDisplaySettingsEvent) -> Unit
    ) {
        // The same remembered call-to-action object supplies the confirm button label and is
        // passed along with the reset event. What the event carries therefore matches the label
        // the user saw.
        val confirmCta = rememberCta(R.string.reset)

        // The dialog is guarded on displayScreenType as well, so it is not composed unless the
        // screen type is known, even if showResetPagesDialog is set.
        if (state.displayScreenType != null) {
            AlertDialog(
                title = stringResource(id = R.string.areYouSure),
                body = stringResource(id = R.string.ifYouContinueAllYour),
                confirmButtonText = confirmCta.text,
                onConfirmButtonClick = { processUiAction(BikeDisplaySettingsEvent.SettingChange.ResetToDefaultPages(confirmCta)) },
                dismissButtonText = stringResource(id = R.string.cancel),
                onDismissButtonClick = { processUiAction(BikeDisplaySettingsEvent.SaveClicked) },
                onDismissRequest = { processUiAction(BikeDisplaySettingsEvent.SaveClicked) },
                testTag = screenNameWithSuffix("reset_alert")
            )
        }
    }

    @Composable
    private fun ContentSection(
        isLoading: Boolean,
        bikeScreens: List<DisplayScreen>,
        isEnabled: Boolean,
        processUiAction: (BikeDisplaySettingsEvent) -> Unit
    ) {
        // The header sits above the Box rather than inside it, so the loading spinner overlays
        // only the screen row.
        PagesSection(isEnabled, processUiAction)
        // In the Box, the spinner is drawn first and the row second, so the row stays in place
        // while loading. At that point the row is disabled, because the caller passes isEnabled as
        // false whenever isLoadingScreens is true.
        Box {
            if (isLoading) {
                ProgressIndicator(
                    progressIndicatorStyle = IndicatorSize.Medium.INSTANCE,
                    color = DesignTheme.colors.primary,
                    modifier = Modifier.align(Alignment.Center),
                )
            }

            // Each click on a display screen sends DisplayPageClicked with the value that
            // bikeScreenRow passes back to this lambda.
            bikeScreenRow(isEnabled, bikeScreens) { processUiAction(BikeDisplaySettingsEvent.DisplayPageClicked(it)) }
        }
    }

    @Composable
    private fun PagesSection(
        isEnabled: Boolean,
        processUiAction: (BikeDisplaySettingsEvent) -> Unit
    ) {
        // SpaceBetween pushes the title to the start and the icon button to the end. The Row has
        // start padding only, so the button sits flush with the end edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.pages),
                testTag = screenNameWithSuffix("pages"),
                style = DesignTheme.typography.title
            )

            // The button is composed even when it is disabled. In that case its content is empty,
            // so it takes up space but draws no icon.
            IconButton(
                onClick = { processUiAction(BikeDisplaySettingsEvent.BackClicked) },
                testTag = screenNameWithSuffix("screen_customisation_header"),
                enabled = isEnabled,
            ) {
                if (isEnabled) {
                    TintedIcon(
                        R.drawable.ic_add,
                        stringResource(id = R.string.addScreen),
                        testTag = screenNameWithSuffix("add_screen"),
                        tint = DesignTheme.colors.onSurface
                    )
                }
            }
        }
    }

    @Composable
    private fun ListSection(
        viewState: DisplaySettingsState,
        modifier: Modifier,
        processUiAction: (BikeDisplaySettingsEvent) -> Unit
    ) {
        // A null connection status is folded into false here, so stealth mode is disabled until
        // the bike is known to be connected.
        val isBikeConnected = viewState.isBikeConnected == true
        ListContainer(modifier) {
            // Both sections render inside one ListContainer, in this order. renderStealthMode is
            // called with ListContainer's receiver, while BrightnessSection is an ordinary
            // composable.
            renderStealthMode(viewState.stealthModeSetting, isBikeConnected, processUiAction)
            BrightnessSection(viewState.brightnessSetting, processUiAction)
        }
    }

    /**
     * A public extension on ListItemRenderer, which is what lets it call render. The toggle's
     * checked and loading flags are derived from the Resource.
     */
    @Composable
    fun ListItemRenderer.renderStealthMode(
        viewState: Resource<Boolean>,
        enabled: Boolean,
        processUiAction: (BikeDisplaySettingsEvent) -> Unit
    ) {
        Column {
            // Remembered per composition, so the same call-to-action object goes out with every
            // toggle change.
            val stealthMode = rememberCta(R.string.stealthMode)

            // Only a Success resource supplies a checked value; any other resource shows
            // unchecked. For example, Resource.Loading gives checked false and loading true. A
            // Success holding true gives checked true and loading false.
            render(
                testTag = screenNameWithSuffix("stealth_mode_group"),
                listItems = listOf(
                    StyledListGroupItemHolder(
                        holderContent = ListItem.ToggleItem(
                            checked = (viewState as? Resource.Success)?.value ?: false,
                            onCheckedChanged = {
                                processUiAction(BikeDisplaySettingsEvent.SettingChange.StealthModeChanged(it, stealthMode))
                            },
                            testTag = screenNameWithSuffix("stealth_mode_toggle"),
                            analyticsEventCategory = null,
                            loading = viewState is Resource.Loading,
                        ),
                        titleId = R.string.stealthMode,
                        enabled = enabled
                    )
                )
            )

            // The description text uses the same enabled flag as the toggle, so it appears
            // disabled whenever the toggle is.
            Text(
                text = stringResource(id = R.string.whenStealthModeIsTurned),
                modifier = Modifier.padding(8.dp),
                testTag = screenNameWithSuffix("stealth_mode_description"),
                style = DesignTheme.typography.body,
                color = DesignTheme.colors.secondary,
                enabled = enabled
            )
        }
    }

    @Composable
    private fun BrightnessSection(
        brightness: BrightnessSettingsState,
        processUiAction: (BikeDisplaySettingsEvent) -> Unit
    ) {
        // When isVisible is false, nothing is composed, neither the title nor the slider row. This
        // also means no slider position is remembered while the section is hidden.
        if (brightness.isVisible) {
            Column {
                Text(
                    text = stringResource(id = R.string.displayBrightness),
                    modifier = Modifier.padding(bottom = 8.dp),
                    testTag = screenNameWithSuffix("brightness_text"),
                    style = DesignTheme.typography.title
                )

                // The border is drawn before clip and padding, so the outline follows the rounded
                // 8dp shape, and the padding only insets the icons and slider from that outline.
                Row(
                    modifier = Modifier
                        .border(1.dp, DesignTheme.colors.outlineVariant, RoundedCornerShape(8.dp))
                        .clip(RoundedCornerShape(8.dp))
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Follows the drag locally; the value is only reported once the drag ends.
                    var sliderPosition by remember(brightness.sliderValue) {
                        // Because remember is keyed on sliderValue, a new value from the state
                        // discards the local drag position and restarts from it. For example, a
                        // state value of 40 gives 40f, and the slider then moves freely until the
                        // state reports a different number.
                        mutableStateOf(brightness.sliderValue.toFloat())
                    }
                    // The weights give the icons 0.2 each and the slider 1, so the slider gets
                    // about 1/1.4 of the row width, roughly 71 percent.
                    TintedIcon(
                        R.drawable.ic_brightness_low,
                        contentDescription = "low br",
                        modifier = Modifier.weight(0.2f),
                        testTag = screenNameWithSuffix("brightness_low_icon"),
                        enabled = brightness.isEnabled
                    )
                    // With a 1..100 range, 98 steps gives 100 stop points spaced 1 apart, so
                    // the reported value is always a whole number. Ticks are made transparent,
                    // so these stops are not drawn.
                    Slider(
                        value = sliderPosition,
                        onValueChange = { sliderPosition = it },
                        enabled = brightness.isEnabled,
                        valueRange = 1f..100f,
                        steps = 98,
                        modifier = Modifier.weight(1f),
                        colors = SliderDefaults.colors(
                            thumbColor = Color.White,
                            activeTickColor = Color.Transparent,
                            inactiveTickColor = Color.Transparent,
                            inactiveTrackColor = DesignTheme.colors.surfaceVariant,
                            activeTrackColor = DesignTheme.colors.tertiary
                        ),
                        onValueChangeFinished = {
                            processUiAction(BikeDisplaySettingsEvent.SettingChange.BrightnessChanged(sliderPosition))
                        }
                    )
                    // This icon mirrors the low icon on the other side, and both follow
                    // brightness.isEnabled together with the slider.
                    TintedIcon(
                        R.drawable.ic_brightness_high,
                        contentDescription = "max br",
                        modifier = Modifier.weight(0.2f),
                        testTag = screenNameWithSuffix("brightness_high_icon"),
                        enabled = brightness.isEnabled
                    )
                }
            }
        }
    }
}
