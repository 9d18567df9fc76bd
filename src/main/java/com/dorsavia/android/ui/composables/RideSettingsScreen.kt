/*
 * Defines the ride settings screen as a BaseStateScreen tied to RideSettingsViewModel, whose
 * RideSettingsState drives two toggles: auto-pause and keep screen on. Screen hands everything to
 * RenderScaffold, which draws a top bar with a back icon and a padded ListContainer whose content
 * calls RenderSettingsList. Every tap becomes a RideScreenEvent passed to processUiAction, and the
 * screen holds no state of its own. uiEffectFlow is passed to RenderScaffold, which does not read
 * it.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.RideScreenEvent
import com.dorsavia.android.ui.viewmodels.RideSettingsState
import com.dorsavia.android.ui.viewmodels.RideSettingsViewModel
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.list.ListContainer
import com.dorsavia.design.components.list.ListItem
import com.dorsavia.design.components.list.ListItemRenderer
import com.dorsavia.design.components.list.StyledListGroupItemHolder
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.topbar.TopAppBar
import com.dorsavia.design.components.topbar.TopBarItem
import kotlinx.coroutines.flow.SharedFlow

/**
 * Declared as an object, so there is a single instance, and the effect type is Any, so no specific
 * effect type is declared here.
 */
internal object RideSettingsScreen :
    BaseStateScreen<RideSettingsState, RideScreenEvent, Any, RideSettingsViewModel>() {
    /**
     * This name is the base that screenNameWithSuffix combines with each element's suffix to form
     * the test tags below.
     */
    override fun screenName() = "ride_settings"

    @Composable
    override fun Screen(
        viewState: RideSettingsState,
        processUiAction: (RideScreenEvent) -> Unit,
        uiEffectFlow: SharedFlow<Any>
    ) {
        // Passes all three arguments through unchanged.
        RenderScaffold(viewState, processUiAction, uiEffectFlow)
    }

    /**
     * Extension on ListItemRenderer so its render resolves. Toggles show only viewState
     * values and report changes through processUiAction, so a switch moves only when the view
     * model updates the state.
     */
    @Composable
    fun ListItemRenderer.RenderSettingsList(
        viewState: RideSettingsState,
        processUiAction: (RideScreenEvent) -> Unit
    ) {
        // The first group holds only the auto-pause toggle under the recording title, and its
        // changes are sent as SetAutoPauseEnabled with the new checked value.
        render(
            testTag = screenNameWithSuffix("recording_group"),
            listTitleId = R.string.recording,
            listItems = listOf(
                StyledListGroupItemHolder(
                    titleId = R.string.autoPause,
                    subTitleId = R.string.pauseRideRecordingWhenIm,
                    holderContent = ListItem.ToggleItem(
                        testTag = screenNameWithSuffix("auto_pause"),
                        checked = viewState.autoPauseEnabled,
                        onCheckedChanged = { processUiAction(RideScreenEvent.SetAutoPauseEnabled(it)) },
                        analyticsEventCategory = "ride_record"
                    )
                )
            )
        )

        // The second group holds only the keep-screen-on toggle under the display title; it
        // reports the same "ride_record" analytics category as the recording toggle.
        render(
            testTag = screenNameWithSuffix("display_group"),
            listTitleId = R.string.display,
            listItems = listOf(
                StyledListGroupItemHolder(
                    titleId = R.string.keepScreenOn,
                    subTitleId = R.string.preventPhoneFromGoingTo,
                    holderContent = ListItem.ToggleItem(
                        testTag = screenNameWithSuffix("keep_screen_on"),
                        checked = viewState.keepScreenOnEnabled,
                        onCheckedChanged = { processUiAction(RideScreenEvent.KeepScreenOnEnabled(it)) },
                        analyticsEventCategory = "ride_record"
                    )
                )
            )
        )
    }

    /**
     * Modifier order matters: contentPadding comes first so the content clears the top bar, then
     * 16 dp horizontal and 24 dp vertical margins are added, and fillMaxSize fills the space that
     * is left.
     */
    @Composable
    fun RenderScaffold(
        viewState: RideSettingsState,
        processUiAction: (RideScreenEvent) -> Unit,
        uiEffectFlow: SharedFlow<Any>
    ) {
        // The back icon only sends RideScreenEvent.Empty.INSTANCE, so what back does depends on
        // how processUiAction handles that event.
        Scaffold(
            topBar = {
                TopAppBar(
                    titleId = R.string.rideSettings,
                    navigationIcon = TopBarItem.Icon(
                        iconId = R.drawable.ic_left_arrow,
                        contentDescription = R.string.back,
                        testTag = screenNameWithSuffix("top_bar_back"),
                        onClick = { processUiAction(RideScreenEvent.Empty.INSTANCE) }
                    ),
                    testTag = screenNameWithSuffix("top_bar")
                )
            }
        ) { contentPadding ->
            ListContainer(
                modifier = Modifier
                    .padding(contentPadding)
                    .padding(
                        horizontal = 16.dp,
                        vertical = 24.dp
                    )
                    .fillMaxSize(),
                content = {
                    RenderSettingsList(
                        viewState = viewState,
                        processUiAction = processUiAction
                    )
                }
            )
        }
    }

}
