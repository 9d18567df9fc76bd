/*
 * Renders the bike service log screen from a ServiceLogsState, showing a loading spinner, an empty
 * or failed layout, or two swipeable tabs of upcoming and completed logs. User input leaves the
 * screen only through processUiAction: the back icon sends CloseAction, tapping a row sends
 * ServiceLogPressed with that log, and the retailer button sends StoreFinderAction. Screen also
 * collects the effect flow and opens the LaunchStoreFinder uri with an ACTION_VIEW intent. Each
 * pager page passes its list through ServicesPagerContent, which builds rows from LogEntry,
 * DueInfoText and ServiceStatusIndicator. Page index 1 marks the completed page, and that flag
 * changes both the text and the overdue marker each row shows.
 */
package com.dorsavia.android.ui.composables.bike

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text as MaterialText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.bikes.service.BikeServiceAction
import com.dorsavia.android.ui.viewmodels.bikes.service.BikeServiceEffect
import com.dorsavia.android.ui.viewmodels.bikes.service.BikeServiceViewModel
import com.dorsavia.android.ui.viewmodels.bikes.service.DisplayBikeServiceLog
import com.dorsavia.android.ui.viewmodels.bikes.service.ServiceLogsState
import com.dorsavia.android.ui.viewmodels.bikes.service.ServiceLogsState.ServiceLogsFailed
import com.dorsavia.android.ui.viewmodels.bikes.service.ServiceLogsState.ServiceLogsLoading
import com.dorsavia.android.ui.viewmodels.bikes.service.ServiceLogsState.ShowServiceLogs
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.design.components.divider.Divider
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.buttons.TextButton
import com.dorsavia.design.components.buttons.ButtonStyle
import com.dorsavia.design.components.icon.TintedIcon
import com.dorsavia.design.components.progressindicator.IndicatorSize
import com.dorsavia.design.components.progressindicator.ProgressIndicator
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.text.Text
import com.dorsavia.design.components.topbar.TopAppBar
import com.dorsavia.design.components.topbar.TopBarItem
import kotlinx.coroutines.flow.SharedFlow
import com.dorsavia.android.utils.startActivityOrToast

/**
 * Singleton screen whose generic arguments bind it to the service-log state, action, effect and
 * view model types.
 */
object BikeServiceScreen : BaseStateScreen<ServiceLogsState, BikeServiceAction, BikeServiceEffect, BikeServiceViewModel>() {
    override fun screenName(): String {
        return "bike_service_screen"
    }

    @Composable
    override fun Screen(
        viewState: ServiceLogsState,
        processUiAction: (BikeServiceAction) -> Unit,
        uiEffectFlow: SharedFlow<BikeServiceEffect>
    ) {

        // The context is read here during composition so that the effect handler below can use it
        // to launch the intent.
        val context = LocalContext.current
        // Only LaunchStoreFinder is acted on; any other effect falls into the empty else branch
        // and is ignored.
        WatchEffectFlow(uiEffectFlow) { effect ->
            when (effect) {
                is BikeServiceEffect.LaunchStoreFinder -> {
                    // The uri carried by the effect becomes the data of a plain view intent, and
                    // the intent goes to the context extension instead of startActivity.
                    val intent = Intent(Intent.ACTION_VIEW, effect.uri)
                    context.startActivityOrToast(intent)
                }

                else -> {}
            }
        }
        Scaffold(
            topBar = {
                TopAppBar(
                    testTag = "bike_service_top_bar",
                    titleId = R.string.service,
                    navigationIcon = TopBarItem.Icon(
                        iconId = R.drawable.ic_back,
                        contentDescription = R.string.back,
                        testTag = "bike_service_top_bar_back_icon",
                        onClick = {
                            processUiAction(BikeServiceAction.CloseAction)
                        }
                    )
                )
            },
            content = {
                when (viewState) {
                    // A failed load reuses the empty-state layout with the no-logs texts, so a
                    // failure looks like an empty history and still offers the retailer button.
                    ServiceLogsFailed -> {
                        EmptyState(
                            title = stringResource(R.string.noServiceLogs),
                            subtitle = stringResource(R.string.thereAreNoServiceLogs),
                            processUiAction = processUiAction
                        )
                    }

                    is ShowServiceLogs -> {
                        // Both tab lists come from this single ShowServiceLogs value.
                        ServiceLogsContent(viewState, processUiAction)
                    }

                    // The large indicator is centered in a box that fills the whole content area
                    // under the top bar.
                    ServiceLogsLoading -> {
                        Box(modifier = Modifier.fillMaxSize()) {
                            ProgressIndicator(
                                progressIndicatorStyle = IndicatorSize.Large.INSTANCE, color = LocalColors.current.primary,
                                modifier = Modifier.align(Alignment.Center)
                            )
                        }
                    }

                    else -> {}
                }
            }
        )
    }

    /**
     * Renders one pager page: an empty list shows EmptyState with the given texts; otherwise each
     * log becomes a row followed by a divider, the last row included.
     */
    @Composable
    private fun ServicesPagerContent(
        logs: List<DisplayBikeServiceLog>,
        emptyTitle: String,
        emptySubtitle: String,
        isCompleted: Boolean,
        processUiAction: (BikeServiceAction) -> Unit
    ) {
        if (logs.isEmpty()) {
            EmptyState(
                title = emptyTitle,
                subtitle = emptySubtitle,
                processUiAction = processUiAction
            )
        } else {
            // Padding is applied only at the start and top, so rows reach the right edge; the
            // right margin comes from the end padding in ServiceLogItem.
            LazyColumn(modifier = Modifier.fillMaxSize().padding(start = 16.dp, top = 16.dp)) {
                items(logs) { log ->
                    ServiceLogItem(
                        log = log,
                        isCompleted = isCompleted,
                        processUiAction = processUiAction
                    )
                    Divider()
                }
            }
        }
    }

    @Composable
    private fun ServiceLogItem(
        log: DisplayBikeServiceLog,
        isCompleted: Boolean,
        processUiAction: (BikeServiceAction) -> Unit
    ) {
        // The whole row is clickable and sends the log itself. LogEntry takes weight 1f, so it
        // fills the free width and the status icons stay at the end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { processUiAction(BikeServiceAction.ServiceLogPressed(log)) },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            LogEntry(
                log = log,
                isCompleted = isCompleted,
                modifier = Modifier.weight(1f)
            )
            // Overdue marker only applies to logs that are not completed yet
            ServiceStatusIndicator(
                showIndicator = log.isOverdue && !isCompleted,
                modifier = Modifier.padding(end = 16.dp)
            )
        }
    }

    @Composable
    private fun ServiceLogsContent(
        content: ShowServiceLogs,
        processUiAction: (BikeServiceAction) -> Unit
    ) {
        // The titles are resolved before remember, because stringResource is composable and can't
        // be called inside the remember lambda.
        val upcoming = stringResource(R.string.upcoming)
        val completed = stringResource(R.string.completed)
        // remember has no keys, so the list built on first composition is kept while this
        // composable stays composed. Index 0 is upcoming and index 1 is completed.
        val tabs = remember { listOf(upcoming, completed) }

        Column(modifier = Modifier.fillMaxSize()) {
            val scope = rememberCoroutineScope()
            // The page count comes from the tab list, so the pager has two pages, whose indices
            // match the tab indices.
            val pagerState = rememberPagerState { tabs.size }

            // The selected tab and the indicator offset both read pagerState.currentPage, so
            // swiping the pager also moves the tab selection.
            TabRow(
                selectedTabIndex = pagerState.currentPage,
                backgroundColor = LocalColors.current.background,
                indicator = { tabPositions ->
                    TabRowDefaults.Indicator(
                        Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage])
                    )
                }
            ) {
                // Each tab's onClick comes from PagerScrollClickHandler, which is given the
                // remembered scope, the pager state and that tab's index.
                tabs.forEachIndexed { index, title ->
                    Tab(
                        selected = pagerState.currentPage == index,
                        onClick = PagerScrollClickHandler(scope, pagerState, index),
                        text = { MaterialText(text = title) }
                    )
                }
            }

            // weight(1f) gives the pager the height left below the TabRow, and top alignment keeps
            // short lists at the top of the page.
            HorizontalPager(
                modifier = Modifier.weight(1f).fillMaxHeight(),
                state = pagerState,
                verticalAlignment = Alignment.Top
            ) { pageIndex ->
                val isCompleted = pageIndex == 1
                // Page 1 shows completedServiceLogs and page 0 shows upcomingServiceLogs. Both
                // pages use the same empty-state texts.
                ServicesPagerContent(
                    logs = if (isCompleted) content.completedServiceLogs else content.upcomingServiceLogs,
                    emptyTitle = stringResource(R.string.noServiceLogs),
                    emptySubtitle = stringResource(R.string.thereAreNoServiceLogs),
                    isCompleted = isCompleted,
                    processUiAction = processUiAction
                )
            }
        }
    }

    /**
     * Shows the log name, then one line below it. On the completed page with a non-blank
     * updateDate, that line is the completion text; otherwise it is the due info when the
     * requirement isn't blank. If neither applies, only the name is shown.
     */
    @Composable
    private fun LogEntry(
        log: DisplayBikeServiceLog,
        isCompleted: Boolean,
        modifier: Modifier
    ) {
        Column(modifier = modifier.padding(vertical = 24.dp)) {
            val name = log.name
            val daysLeft = log.daysLeft
            val requirement = log.requirement
            // Recall entries are highlighted in the error color
            val isCritical = requirement?.contains("recall", ignoreCase = true) == true
            // isCritical is true only for a non-null requirement containing "recall" in any case.
            // A null requirement gives false and the tertiary color.
            val nameColor = if (isCritical) LocalColors.current.secondaryContainer else LocalColors.current.tertiary
            Text(
                text = name,
                testTag = screenNameWithSuffix("bike_service_log_name"),
                style = LocalTypography.current.title,
                color = nameColor
            )
            // The spacer has no size of its own, so its 2dp bottom padding becomes the gap between
            // the name and the line below.
            Spacer(modifier = Modifier.padding(bottom = 2.dp))
            // On the upcoming page updateDate is never shown. On the completed page a null or
            // blank date falls through to the due-info branch.
            if (isCompleted && log.updateDate?.isNotBlank() == true) {
                Text(
                    text = stringResource(R.string.completed) + " ${log.updateDate}",
                    testTag = screenNameWithSuffix("bike_service_log_text"),
                    style = LocalTypography.current.caption,
                    color = LocalColors.current.secondary
                )
            } else if (!requirement.isNullOrBlank()) {
                // requirement is known to be non-null here, because isNullOrBlank returned false.
                DueInfoText(daysLeft, requirement)
            }
        }
    }

    @Composable
    private fun DueInfoText(
        days: Int?,
        type: String
    ) {
        // A null day count gives no due text, 1 or more gives the due-in-days string, and 0 or
        // less gives the overdue string. For example, 3 gives the due text with 3, and 0 or -2
        // gives overdue.
        val dueText = when {
            days == null -> null
            days >= 1 -> stringResource(R.string.dueInDaysLowercase, days)
            else -> stringResource(R.string.overdueAllCaps)
        }

        // The whole type is lowercased, and then only the first character is uppercased, so
        // "RECALL NOTICE" becomes "Recall notice".
        val typeText = type.lowercase().replaceFirstChar { it.uppercaseChar() }
        // Without due text the line is just the type. Otherwise the type and due text are joined
        // with a comma and a space.
        val infoString = if (dueText.isNullOrBlank()) {
            typeText
        } else {
            "$typeText, $dueText"
        }
        // The same case-insensitive recall check as in LogEntry, so the info line takes the same
        // highlight color as the name.
        val textColor = if (type.contains("recall", ignoreCase = true)) {
            LocalColors.current.secondaryContainer
        } else {
            LocalColors.current.secondary
        }

        Text(
            text = infoString,
            testTag = screenNameWithSuffix("bike_service_log_info_text"),
            style = LocalTypography.current.caption,
            color = textColor
        )
    }

    /**
     * Title and subtitle are centered in the box, and the retailer button is aligned to its
     * bottom. Both share one Box, so long text can run under the button.
     */
    @Composable
    private fun EmptyState(
        title: String,
        subtitle: String,
        processUiAction: (BikeServiceAction) -> Unit
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.align(Alignment.Center).padding(horizontal = 40.dp)) {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
                    testTag = "bike_service_no_log_title",
                    style = LocalTypography.current.headline,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = subtitle,
                    modifier = Modifier.fillMaxWidth(),
                    testTag = "bike_service_no_log_subtitle",
                    style = LocalTypography.current.body,
                    textAlign = TextAlign.Center
                )
            }
            // The button only sends StoreFinderAction; any navigation comes back through the
            // effect flow handled in Screen.
            TextButton(
                label = stringResource(R.string.findARetailer),
                onClick = {
                    processUiAction(BikeServiceAction.StoreFinderAction)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 32.dp)
                    .align(Alignment.BottomCenter),
                testTag = "bike_service_find_retailer_button",
                style = ButtonStyle.FilledButtonStyle
            )
        }
    }

    /**
     * The chevron is always drawn. The error icon is drawn before it, 16dp apart, only when
     * showIndicator is true.
     */
    @Composable
    private fun ServiceStatusIndicator(
        showIndicator: Boolean,
        modifier: Modifier
    ) {
        Row(modifier = modifier) {
            if (showIndicator) {
                TintedIcon(
                    id = R.drawable.ic_error,
                    contentDescription = stringResource(R.string.overdue),
                    modifier = Modifier.padding(end = 16.dp),
                    testTag = "bike_service_item_error_icon",
                    tint = LocalColors.current.error
                )
            }
            TintedIcon(
                id = R.drawable.ic_chevron,
                contentDescription = stringResource(R.string.rightChevron),
                testTag = "bike_service_item_chevron"
            )
        }
    }
}
