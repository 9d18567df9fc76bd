/*
 * Draws the settings page for one bike display page and turns taps into actions for a view model.
 * Screen collects a shared effect flow for toasts, then branches on the view state: a spinner
 * while Idle, or, for a single page, a preview, the metrics list, the pause and remove buttons and
 * up to three dialogs. The children that take processUiAction report taps only through it, while
 * spinners, dialog visibility and the last-page flag all come from the view state. Private
 * extension properties at the end give the bike types the names the screen reads.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bike.DisplayScreen as BikeScreen
import app.bike.DisplayScreenSection as MetricRow
import app.bike.ScreenWidth as ScreenSize
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikePageSettingsAction
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.UiEffect
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikePageSettingsViewModel
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeDisplaySettingsViewState
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.DisplaySettingsEvent
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeDisplayEvent
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.buttons.ButtonStyle
import com.dorsavia.design.components.buttons.StyledButton
import com.dorsavia.design.components.dialog.AlertDialog
import com.dorsavia.design.components.icon.TintedIcon
import com.dorsavia.design.components.list.ListItem
import com.dorsavia.design.components.list.ListContainer
import com.dorsavia.design.components.list.StyledListGroupItemHolder
import com.dorsavia.design.components.progressindicator.IndicatorSize
import com.dorsavia.design.components.progressindicator.ProgressIndicator
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.text.Text
import com.dorsavia.design.components.topbar.TopAppBar
import com.dorsavia.design.components.topbar.TopBarItem
import common.rememberCallToAction
import kotlinx.coroutines.flow.SharedFlow

/**
 * Singleton screen built on BaseStateScreen with this page's state, action, effect and view model
 * types. Screen receives the current view state, an action callback and the effect flow, so no
 * composable here keeps its own state beyond remembered scroll and call-to-action values.
 */
object BikePageSettingsScreen :
    BaseStateScreen<BikeDisplaySettingsViewState, BikePageSettingsAction, UiEffect, BikePageSettingsViewModel>() {

    /**
     * Every test tag on this screen goes through this helper, so tags share one prefix produced by
     * the inherited screenNameWithSuffix.
     */
    private fun testTag(suffix: String) = screenNameWithSuffix(suffix)

    /**
     * Fixed identifier for this screen; changing it changes the value reported by screenName.
     */
    override fun screenName(): String = "bike_page_settings"

    @Composable
    override fun Screen(
        viewState: BikeDisplaySettingsViewState,
        processUiAction: (BikePageSettingsAction) -> Unit,
        uiEffectFlow: SharedFlow<UiEffect>
    ) {
        // The context is read during composition so the effect callback can show a Toast without
        // reaching for composition locals inside the collector.
        val context = LocalContext.current
        // Only ToastEffect is acted on; any other UiEffect emitted on the flow is received and
        // dropped without effect.
        WatchEffectFlow(uiEffectFlow) { uiEffect ->
            if (uiEffect is UiEffect.ToastEffect) {
                // The toast text comes straight from the effect and is shown for the short
                // duration.
                Toast.makeText(
                    context,
                    uiEffect.text, Toast.LENGTH_SHORT).show()
            }
        }

        // The scaffold's content padding parameter is ignored; the column below applies its own
        // fixed 16 dp padding on every side instead.
        Scaffold(
            topBar = {
                TopAppBar(
                    testTag = testTag("top_bar"),
                    titleId = R.string.pageSettings,
                    navigationIcon = TopBarItem.Icon(
                        iconId = R.drawable.ic_back,
                        contentDescription = R.string.back,
                        testTag = testTag("top_bar_back")
                    ) {
                        // The back icon dispatches SaveClicked; this screen does not navigate
                        // itself, so leaving the page depends on how the view model handles that
                        // action.
                        processUiAction(BikePageSettingsAction.SaveClicked)
                    }
                )
            },
        ) { _ ->
            Column(
                modifier =
                    Modifier
                        .verticalScroll(rememberScrollState())
                        .fillMaxSize()
                        .padding(
                            horizontal = 16.dp,
                            vertical = 16.dp
                        ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Idle shows a centred spinner, SinglePageViewState renders the whole page, and
                // any other state leaves the scrollable column empty.
                when (viewState) {
                    // Loading placeholder: a small progress indicator in the primary colour,
                    // centred in a box that fills the column.
                    BikeDisplaySettingsViewState.Idle -> Box(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        ProgressIndicator(
                            IndicatorSize.Small.INSTANCE,
                            color = LocalColors.current.primary,
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }

                    is BikeDisplaySettingsViewState.SinglePageViewState -> {
                        // Composition order fixes the visual order: preview and pause label,
                        // metrics list, pause button, remove button. The dialogs come last so they
                        // are composed after the page content.
                        renderPauseState(
                            bikeScreen = viewState.bikeScreen
                        )
                        // The page name is passed down so each metric tap can identify which page
                        // it belongs to in the ChangeMetric action.
                        RenderPage(
                            pageName = viewState.bikeScreen.name,
                            sections = viewState.bikeScreen.layout.sections,
                            processUiAction = processUiAction
                        )

                        // The button label and loading state both depend on the current pause flag
                        // and the setPausePageStatus event from the view state.
                        renderPauseButton(
                            screen = viewState.bikeScreen,
                            setPausePageStatus = viewState.setPausePageStatus,
                            processUiAction = processUiAction
                        )

                        // Removal is blocked at the button level when isLastPage is true, so the
                        // remove dialog can only be opened while another page remains.
                        renderRemoveButton(
                            removePage = viewState.removePage,
                            isLastPage = viewState.isLastPage,
                            processUiAction = processUiAction
                        )

                        // The failure alert needs both conditions: removePage must be
                        // BrightnessDecreased and showRemovePageDialog must be true. Because the
                        // confirmation dialog below tests only showRemovePageDialog, it is
                        // composed as well whenever this one is.
                        if (viewState.removePage is DisplaySettingsEvent.BrightnessDecreased && viewState.showRemovePageDialog) {
                            // OK, and dismissing by tapping outside or pressing back, both
                            // dispatch RetryClicked; with dismissButtonText null there is only one
                            // button.
                            AlertDialog(
                                title = stringResource(R.string.removePageFailed),
                                body = stringResource(R.string.failedToRemovePage),
                                confirmButtonText = stringResource(R.string.ok),
                                onConfirmButtonClick = {
                                    processUiAction(BikePageSettingsAction.RetryClicked)
                                },
                                dismissButtonText = null,
                                onDismissButtonClick = {},
                                onDismissRequest = { processUiAction(BikePageSettingsAction.RetryClicked) },
                                testTag = testTag(
                                    "remove_failed_alert"
                                )
                            )
                        }

                        // Confirmation dialog for removing the current page, shown for as long as
                        // the view state keeps showRemovePageDialog true.
                        if (viewState.showRemovePageDialog) {
                            // The call-to-action is built from the same remove string that labels
                            // the confirm button and travels with the confirm action together with
                            // the screen being removed.
                            val removeAction = rememberCallToAction(
                                R.string.remove
                            )
                            // Confirm sends RemovePageDialogConfirmClicked with the current
                            // bikeScreen; Cancel and an outside dismiss both send RetryClicked.
                            AlertDialog(
                                title = stringResource(R.string.removeAPage),
                                body = stringResource(R.string.areYouSureYouWantToRemove),
                                confirmButtonText = stringResource(R.string.remove),
                                onConfirmButtonClick = {
                                    processUiAction(
                                        BikePageSettingsAction.RemovePageDialogConfirmClicked(viewState.bikeScreen, removeAction)
                                    )
                                },
                                dismissButtonText = stringResource(R.string.cancel),
                                onDismissButtonClick = {
                                    processUiAction(BikePageSettingsAction.RetryClicked)
                                },
                                onDismissRequest = {
                                    processUiAction(BikePageSettingsAction.RetryClicked)
                                },
                                testTag = testTag(
                                    "remove_page_alert"
                                )
                            )
                        }

                        // The with block makes the smart cast to BikeDisplayEvent.Error usable, so
                        // message below reads the error's own text.
                        with(viewState.setPausePageStatus) {
                            // Only the Error variant of setPausePageStatus opens this alert; any
                            // other status draws nothing here.
                            if (this is BikeDisplayEvent.Error) {
                                // A null error message falls back to the generic try-again string;
                                // OK and dismissing both dispatch AddPageClicked.
                                AlertDialog(
                                    title = stringResource(R.string.pausePage),
                                    body = message
                                        ?: stringResource(R.string.somethingWentWrongPleaseTry),
                                    confirmButtonText = stringResource(R.string.ok),
                                    onConfirmButtonClick = {
                                        processUiAction(BikePageSettingsAction.AddPageClicked)
                                    },
                                    dismissButtonText = null,
                                    onDismissButtonClick = {},
                                    onDismissRequest = { processUiAction(BikePageSettingsAction.AddPageClicked) },
                                    testTag = testTag(
                                        "pause_page_alert"
                                    )
                                )
                            }
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Outlined full-width button with 44 dp bottom margin. A tap dispatches DismissClicked, and
     * its spinner and enabled state are derived from the parameters.
     */
    @Composable
    fun renderRemoveButton(
        removePage: DisplaySettingsEvent,
        isLastPage: Boolean,
        processUiAction: (BikePageSettingsAction) -> Unit,
    ) {
        // When isLastPage is true the button is disabled and drawn at 60 percent opacity, so a tap
        // does nothing; otherwise it is enabled at full opacity.
        StyledButton(
            onClick = {
                processUiAction(BikePageSettingsAction.DismissClicked)
            },
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = 44.dp)
                    .alpha(
                        if (isLastPage) {
                            // Faded look for the disabled, last-page case.
                            0.6f
                        } else {
                            // Normal opacity whenever at least one other page exists.
                            1.0f
                        }
                    ),
            testTag = testTag("remove_page_button"),
            style = ButtonStyle.OutlinedButtonStyle,
            enabled = !isLastPage,
            loading = removePage == DisplaySettingsEvent.BrightnessIncreased.INSTANCE,
            loadingLabel = null,
            content = {
                Text(
                    text = stringResource(R.string.removeAPage),
                    testTag = testTag("remove_page_text"),
                    style = LocalTypography.current.button,
                    color = Color.Unspecified,
                )
            }
        )
    }

    /**
     * Pause toggle button followed by an explanatory paragraph. The button is always enabled, and
     * its label flips with the page's current pause flag.
     */
    @Composable
    fun renderPauseButton(
        screen: BikeScreen,
        setPausePageStatus: BikeDisplayEvent,
        processUiAction: (BikePageSettingsAction) -> Unit,
    ) {
        // One resource id drives the call-to-action, the button text and therefore the action
        // payload. A pause page gets the remove-pause label; any other page gets set-as-pause.
        val pauseText = if (screen.isPausePage) {
            R.string.removePausePage
        } else {
            R.string.setAsPausePage
        }

        // The call-to-action comes from the chosen label, so it matches whichever of the two texts
        // the user actually tapped.
        val action = rememberCallToAction(
            id = pauseText
        )

        // A tap sends PausePageClicked with the screen and that call-to-action; the spinner shows
        // only while setPausePageStatus is CancelledEvent.
        StyledButton(
            onClick = {
                processUiAction(BikePageSettingsAction.PausePageClicked(
                    screen, action
                ))
            },
            modifier = Modifier.fillMaxWidth(),
            testTag = testTag(
                "pause_page_button"
            ),
            style = ButtonStyle.FilledButtonStyle,
            enabled = true,
            loading = setPausePageStatus is BikeDisplayEvent.CancelledEvent,
            loadingLabel = null,
            content = {
                Text(
                    text = stringResource(pauseText),
                    testTag = testTag(
                        "pause_button_text"
                    ),
                    style = LocalTypography.current.button,
                    color = Color.Unspecified,
                )
            }
        )

        // The paragraph always starts with the general pause-page text. buildString joins the
        // parts with no separator, so any space between sentences must come from the string
        // resources.
        Text(
            text = buildString {
                append(
                    stringResource(R.string.thePausePageWillBe)
                )

                // The second sentence is appended only when this page is already the pause page,
                // matching the remove-pause label on the button above.
                if (screen.isPausePage) {
                    append(
                        stringResource(R.string.byRemovingThePausePage)
                    )
                }
            },
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        top = 16.dp,
                        bottom = 32.dp
                    ),
            testTag = testTag(
                "pause_page_description"
            ),
            style = LocalTypography.current.body,
            color = LocalColors.current.onSurface
        )
    }

    /**
     * Draws the page preview and, beneath it, either a pause-page label or an empty gap.
     */
    @Composable
    fun renderPauseState(
        bikeScreen: BikeScreen
    ) {
        // Preview size depends only on the layout size: Wide gives 192 by 160 dp, and every other
        // value gives 220 by 130 dp.
        val isCompact = bikeScreen.layout.size == ScreenSize.Wide
        val widthDp = if (isCompact) 192.dp else 220.dp
        val heightDp = if (isCompact) 160.dp else 130.dp

        // Preview composable called with two fixed flags and the EmptyAction handler, so tapping
        // the preview dispatches nothing.
        clickableLayout(
            false,
            true,
            widthDp,
            heightDp,
            bikeScreen.layout,
            EmptyAction
        )

        // A pause page gets an icon and label row with 10 dp above and 6 dp below; other pages get
        // a 32 dp spacer in its place.
        if (bikeScreen.isPausePage) {
            Row(
                modifier =
                    Modifier
                        .padding(
                            top = 10.dp,
                            bottom = 6.dp
                        ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The icon has an empty content description, so accessibility services read only
                // the text beside it.
                TintedIcon(
                    id = R.drawable.ic_pause_page,
                    contentDescription = "",
                    modifier =
                        Modifier
                            .padding(
                                end = 4.dp
                            ),
                    testTag = testTag(
                        "pause_page_icon"
                    ),
                    tint = LocalColors.current.onSurface
                )

                Text(
                    text = stringResource(R.string.pausePage),
                    testTag = testTag(
                        "pause_page_text"
                    ),
                    style = LocalTypography.current.body,
                    color = LocalColors.current.onSurface
                )
            }
        } else {
            // Fills the vertical space in place of the pause label, so a non-pause page still
            // leaves a fixed gap before the metrics list.
            Spacer(
                modifier =
                    Modifier
                        .height(32.dp)
            )
        }
    }

    /**
     * Flattens every section's metrics into one titled list. Each item is labelled by its position
     * on the display and, when tapped, sends ChangeMetric with the page name, section index and
     * metric index.
     */
    @Composable
    fun RenderPage(
        pageName: String,
        sections: List<MetricRow>,
        processUiAction: (BikePageSettingsAction) -> Unit
    ) {
        // The list is drawn through render inside the ListContainer scope, with 32 dp below the
        // group and the metrics title.
        ListContainer {
            render(
                modifier =
                    Modifier
                        .padding(bottom = 32.dp),
                testTag = testTag("metrics_group"),
                listTitleId = R.string.metrics,
                listItems = sections.flatMapIndexed {
                        // rowIndex is the section's index in sections, and metricSettingIndex
                        // below is the metric's index within that section's cells. ChangeMetric
                        // reuses both indices, so they address the original data directly.
                        rowIndex, rowSettings ->
                    rowSettings.metrics.mapIndexed {
                            metricSettingIndex,
                            metricSetting ->
                        StyledListGroupItemHolder(
                            // Label each metric by its position on the display
                            titleId =
                                when (rowIndex) {
                                    // First section: with a single section every metric is
                                    // labelled middle, even at index 1. Otherwise index 0 is top
                                    // when the section holds at most one metric and topLeft when
                                    // it holds more, and any later index is topRight.
                                    0 -> {
                                        if (sections.size == 1) {
                                            R.string.middle
                                        } else {
                                            if (metricSettingIndex == 0) {
                                                if (rowSettings.metrics.size <= 1) {
                                                    R.string.top
                                                } else {
                                                    R.string.topLeft
                                                }
                                            } else {
                                                R.string.topRight
                                            }
                                        }
                                    }
                                    // Second section. With exactly two sections it is the bottom
                                    // row: bottomLeft and bottomRight for two metrics, bottom for
                                    // one. With three sections and more than one metric it is
                                    // middleLeft and middleRight.
                                    1 -> {
                                        if (metricSettingIndex == 0) {
                                            if (sections.size == 2) {
                                                if (rowSettings.metrics.size > 1) {
                                                    R.string.bottomLeft
                                                } else {
                                                    R.string.bottom
                                                }
                                            } else {
                                                if (sections.size == 3 && rowSettings.metrics.size > 1) {
                                                    R.string.middleLeft
                                                } else {
                                                    // Single-metric second section when there is not
                                                    // exactly two sections: the label depends on the
                                                    // first section's spacing. A spacing exactly equal
                                                    // to 0.1 gives top; any other value, including one
                                                    // that is only close to 0.1, gives middle.
                                                    if (
                                                        sections[rowIndex - 1].spacing == 0.1
                                                    ) {
                                                        R.string.top
                                                    } else {
                                                        R.string.middle
                                                    }
                                                }
                                            }
                                        } else {
                                            // A second-section metric past index 0 is bottomRight
                                            // with two sections and middleRight with any other
                                            // count.
                                            if (sections.size == 2) {
                                                R.string.bottomRight
                                            } else {
                                                R.string.middleRight
                                            }
                                        }
                                    }
                                    else -> {
                                        // The third section and every later one are labelled as
                                        // the bottom row. With four sections, for example,
                                        // sections 2 and 3 both receive bottom or bottomLeft and
                                        // bottomRight.
                                        if (metricSettingIndex == 0) {
                                            if (rowSettings.metrics.size > 1) {
                                                R.string.bottomLeft
                                            } else {
                                                R.string.bottom
                                            }
                                        } else {
                                            R.string.bottomRight
                                        }
                                    }
                                },
                            holderContent =
                                ListItem.GenericItem(
                                    testTag = testTag("metric_group"),
                                    content = { enabled, key, text, screen, interaction ->
                                        MetricNameCellContent(metricSetting)(this, enabled, key, text, screen, interaction)
                                    },
                                    onClick = { _, _, _ ->
                                        processUiAction(
                                            BikePageSettingsAction.ChangeMetric(
                                                pageName,
                                                rowIndex,
                                                metricSettingIndex
                                            )
                                        )
                                    }
                                )
                        )
                    }
                }
            )
        }
    }

    /**
     * A no-op click handler, used so the preview in renderPauseState accepts no interaction.
     */
    private object EmptyAction : () -> Unit {
        override fun invoke() {
        }
    }
}

// The page's names as the screen reads them (a section's cells and spacing, the pause flag, the layout's size).
private val MetricRow.metrics get() = cells
/**
 * spacing is the section's height as a Double. The label logic in RenderPage compares it with 0.1
 * using exact equality.
 */
private val MetricRow.spacing get() = height
/**
 * The screen reads the pause flag through this name in renderPauseButton and renderPauseState.
 */
private val BikeScreen.isPausePage get() = isPauseScreen
/**
 * The layout's displayType is read as size and compared with ScreenSize.Wide to pick the preview
 * dimensions.
 */
private val app.bike.DisplayScreenLayout.size get() = displayType
