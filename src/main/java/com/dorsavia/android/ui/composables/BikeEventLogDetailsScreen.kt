/*
 * Shows the details of one bike error event and plugs into the shared state-screen base, with the
 * view model supplying a BikeEventLogDetailsState and taking EventDetailsAction values. Screen
 * picks what to draw from the state: Empty shows a centered spinner, DisplayDetails shows the
 * event, and any other state leaves the content area blank. The event body stacks three sections:
 * component and severity side by side, then the date, then the user action. The back arrow in the
 * top bar is the only control, and it sends EventDetailsBack through processUiAction.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.android.ui.composables.shared.BikeErrorComposables
import com.dorsavia.android.ui.viewmodels.bikes.eventlog.details.BikeEventLogDetailsState
import com.dorsavia.android.ui.viewmodels.bikes.eventlog.details.BikeEventLogDetailsViewModel
import com.dorsavia.android.ui.viewmodels.bikes.eventlog.details.EventDetailsAction
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography as LocalTheme
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.progressindicator.IndicatorSize
import com.dorsavia.design.components.progressindicator.ProgressIndicator
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.text.Text
import com.dorsavia.design.components.topbar.TopAppBar
import com.dorsavia.design.components.topbar.TopBarItem
import kotlinx.coroutines.flow.SharedFlow
import app.bike.BikeErrorEvent

internal object BikeEventLogDetailsScreen : BaseStateScreen<BikeEventLogDetailsState, EventDetailsAction, Nothing, BikeEventLogDetailsViewModel>() {

    private const val screenName = "bike_event_log_details_screen"

    /**
     * Returns the fixed identifier held in the private constant, so every instance reports the
     * same name.
     */
    override fun screenName(): String = screenName

    /**
     * The effect type is Nothing, so uiEffectFlow can never emit a value and is not collected
     * here.
     */
    @Composable
    override fun Screen(
        viewState: BikeEventLogDetailsState,
        processUiAction: (EventDetailsAction) -> Unit,
        uiEffectFlow: SharedFlow<Nothing>
    ) {
        // Tapping the navigation icon in the top bar is the only way this screen sends an action.
        // Each tap dispatches the single EventDetailsBack instance.
        Scaffold(
            topBar = {
                TopAppBar(
                    testTag = "bike_event_log_details_top_bar",
                    titleId = R.string.eventDetails,
                    navigationIcon = TopBarItem.Icon(
                        iconId = R.drawable.ic_left_arrow,
                        contentDescription = R.string.back,
                        testTag = "bike_event_log_details_screen_closeButton",
                        onClick = { processUiAction(EventDetailsAction.EventDetailsBack.INSTANCE) }
                    )
                )
            }
        ) {
            // Empty is matched by equality and DisplayDetails by type, so only DisplayDetails
            // carries the event that is read here.
            when (viewState) {
                BikeEventLogDetailsState.Empty -> LoadingContent()

                is BikeEventLogDetailsState.DisplayDetails -> EventDetailsBody(
                    event = viewState.event
                )

                else -> {}
            }
        }
    }

    @Composable
    private fun EventDetailsBody(event: BikeErrorEvent) {
        // The 16 dp padding surrounds the whole column. Each section adds its own vertical gaps
        // below or above itself.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)
        ) {
            ComponentAndSeveritySection(event = event)
            DateSection(event = event)
            UserActionSection(event = event)
        }
    }

    @Composable
    private fun LoadingContent() {
        Box(modifier = Modifier.fillMaxSize()) {
            // Uses the large indicator style and the secondaryContainer color from the current
            // color set. It is centered inside the full-size Box.
            ProgressIndicator(
                progressIndicatorStyle = IndicatorSize.Large.INSTANCE,
                modifier = Modifier.align(Alignment.Center),
                color = LocalColors.current.secondaryContainer
            )
        }
    }

    @Composable
    private fun DateSection(event: BikeErrorEvent) {
        Text(
            modifier = Modifier.padding(bottom = 8.dp),
            text = stringResource(R.string.date),
            style = LocalTheme.current.label,
            testTag = "error_date_label",
        )
        // Only the value returned by toLocalDate on lastOccurrence is shown. It appears in that
        // value's default toString form, not in a locale-formatted style.
        Text(
            text = event.lastOccurrence.toLocalDate().toString(),
            style = LocalTheme.current.body,
            testTag = "error_date_value",
        )
    }

    @Composable
    private fun ComponentAndSeveritySection(event: BikeErrorEvent) {
        // The two child columns each have weight 1f, so they split the row's width equally,
        // component on the left and severity on the right.
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(bottom = 24.dp)
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
            ) {
                Text(
                    modifier = Modifier
                        .padding(bottom = 8.dp),
                    text = stringResource(R.string.component),
                    style = LocalTheme.current.label,
                    testTag = "error_info_component",
                )
                // Drawing of the component value is handed to the shared BikeErrorComposables
                // helper, which gets the body style passed in explicitly.
                BikeErrorComposables.showComponentError(event.affectedComponent, LocalTheme.current.body)
            }
            Column(
                modifier = Modifier
                    .weight(1f)
            ) {
                Text(
                    modifier = Modifier
                        .padding(bottom = 8.dp),
                    text = stringResource(R.string.severity),
                    style = LocalTheme.current.label,
                    testTag = "error_info_severity",
                )
                // The severity helper gets only the severity and no text style, unlike the
                // component call above.
                BikeErrorComposables.showSeverityLabel(event.severity)
            }
        }
    }

    @Composable
    private fun UserActionSection(event: BikeErrorEvent) {
        // The 32 dp top padding sets this section apart from the date shown above it.
        Text(
            modifier = Modifier.padding(top = 32.dp, bottom = 16.dp),
            text = stringResource(R.string.userAction),
            style = LocalTheme.current.label,
            testTag = "error_action_label",
        )
        // event.action is shown as the raw string stored on the event, not looked up as a string
        // resource.
        Text(
            modifier = Modifier.padding(bottom = 16.dp),
            text = event.action,
            style = LocalTheme.current.body,
            testTag = "error_action_value",
        )
    }
}
