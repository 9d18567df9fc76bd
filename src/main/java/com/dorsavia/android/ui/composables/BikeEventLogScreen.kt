/*
 * Renders the bike event log screen: a scaffold with a back-arrow top bar above a body chosen from
 * the view model's state. Idle shows a centred large spinner, ShowErrorEvents shows a lazy list of
 * error rows, and any other state leaves the body empty. User input leaves the screen only as
 * BikeEventLogAction values passed to processUiAction: the back arrow sends NavigateBack, and
 * tapping a row sends NavigateToEventDetails with that event's id. The effect flow is received but
 * not collected in this code.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.android.ui.composables.shared.BikeErrorComposables
import com.dorsavia.android.ui.viewmodels.bikes.eventlog.BikeEventLogAction
import com.dorsavia.android.ui.viewmodels.bikes.eventlog.BikeEventLogState
import com.dorsavia.android.ui.viewmodels.bikes.eventlog.BikeEventLogViewModel
import com.dorsavia.android.ui.viewmodels.bikes.eventlog.DisplayedErrors as DisplayedError
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.divider.Divider
import com.dorsavia.design.components.icon.TintedIcon
import com.dorsavia.design.components.progressindicator.IndicatorSize
import com.dorsavia.design.components.progressindicator.ProgressIndicator
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.text.Text
import com.dorsavia.design.components.topbar.TopAppBar
import com.dorsavia.design.components.topbar.TopBarItem
import kotlinx.coroutines.flow.SharedFlow

/**
 * Singleton screen whose effect type is Unit, matching the SharedFlow<Unit> that Screen receives.
 */
object BikeEventLogScreen : BaseStateScreen<BikeEventLogState, BikeEventLogAction, Unit, BikeEventLogViewModel>() {
    /**
     * Returned by screenName(), so the base screen and callers read the same constant.
     */
    const val SCREEN_NAME = "bike_event_log_screen"

    override fun screenName(): String = SCREEN_NAME

    @Composable
    override fun Screen(
        viewState: BikeEventLogState,
        processUiAction: (BikeEventLogAction) -> Unit,
        uiEffectFlow: SharedFlow<Unit>,
    ) {
        Scaffold(
            topBar = {
                TopAppBar(
                    titleId = R.string.eventLog,
                    navigationIcon = TopBarItem.Icon(
                        iconId = R.drawable.ic_left_arrow,
                        contentDescription = R.string.back,
                        testTag = "bike_event_log_top_bar_close_button",
                        onClick = remember(processUiAction) {
                            {
                                // The enclosing lambda is remembered per processUiAction, so
                                // recompositions reuse one click handler until a different
                                // processUiAction arrives.
                                processUiAction(BikeEventLogAction.NavigateBack.INSTANCE)
                            }
                        },
                    ),
                    testTag = "bike_event_log_top_bar",
                )
            }
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                // Idle is matched by equality and ShowErrorEvents by type; any other state falls
                // to the empty branch, leaving the Box blank.
                when (viewState) {
                    // Alignment.Center comes from the Box scope, which puts the spinner in the
                    // middle of the full-size body.
                    BikeEventLogState.Idle -> ProgressContent(modifier = Modifier.align(Alignment.Center))
                    is BikeEventLogState.ShowErrorEvents -> EventList(
                        events = viewState.events,
                        onClick = remember(processUiAction) {
                            { event: DisplayedError ->
                                processUiAction(BikeEventLogAction.NavigateToEventDetails(event.id))
                            }
                        },
                    )
                    else -> {}
                }
            }
        }
    }

    /**
     * The size, colour and modifier are passed by position, so their order must follow
     * ProgressIndicator's parameter order.
     */
    @Composable
    private fun ProgressContent(
        modifier: Modifier,
    ) {
        ProgressIndicator(
            IndicatorSize.Large.INSTANCE,
            LocalColors.current.primary,
            modifier,
        )
    }

    /**
     * Builds one row per event with items(events); an empty list gives an empty scrolling column
     * with no placeholder.
     */
    @Composable
    private fun EventList(
        events: List<DisplayedError>,
        onClick: (DisplayedError) -> Unit,
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            content = {
                items(events) { event ->
                    EventItem(event, onClick)
                    // A divider follows every row, including the last one.
                    Divider(modifier = Modifier.height(1.dp))
                }
            }
        )
    }

    @Composable
    private fun EventItem(
        event: DisplayedError,
        onClick: (DisplayedError) -> Unit,
    ) {
        // Each row keeps its own remembered interaction source for the ripple, and its click
        // handler is rebuilt only when onClick or the event itself changes.
        Row(
            modifier = Modifier
                .fillMaxWidth(fraction = 1f)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    onClick = remember(onClick, event) { EventItemClick(onClick, event) },
                )
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) makes the text column take the width left over after the chevron, so long
            // text wraps instead of pushing the icon off-screen.
            Column(
                modifier = Modifier
                    .weight(1f),
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(fraction = 1f)
                        .padding(bottom = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // SpaceBetween puts the component label at the start of the first line and the
                    // severity label at the end.
                    BikeErrorComposables.showComponentError(event.component, LocalTypography.current.label)
                    BikeErrorComposables.showSeverityLabel(event.severity)
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth(fraction = 1f),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = event.occurrenceTime,
                        style = LocalTypography.current.body,
                        testTag = "bike_event_log_error_date"
                    )
                    // The id is shown after a fixed prefix; for example, an id of 42 is displayed
                    // as SL1-B-HS-42.
                    Text(
                        text = "SL1-B-HS-${event.id}",
                        style = LocalTypography.current.body,
                        testTag = "bike_event_log_error_id"
                    )
                }
            }
            // The trailing chevron takes its accessibility description from string resources, and
            // its start padding keeps it 8dp clear of the text column.
            TintedIcon(
                id = R.drawable.ic_chevron,
                contentDescription = stringResource(R.string.navigateToErrorDetails),
                modifier = Modifier.padding(start = 8.dp),
                testTag = screenNameWithSuffix("error_chevron"),
            )
        }
    }
}
