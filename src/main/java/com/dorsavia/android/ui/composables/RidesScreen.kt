/*
 * Renders the rides screen: a top bar over one of three bodies chosen by viewState.ridesState,
 * which are nothing, a paged lazy list of rides, or an empty-state prompt. User input leaves only
 * as ListScreenEvent values passed to processUiAction: pull-to-refresh, reaching the end of the
 * list, tapping a finished ride, and tapping the record button. BinaryChoiceEvent effects arriving
 * on uiEffectFlow show or dismiss an indefinite no-internet snackbar, through one
 * SnackbarHostState shared by the effect handler and the StyledSnackbarHost. In the list, finished
 * rides show a map, date, name, stats and bike row, while unfinished rides show an upload status
 * row.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImage
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.BinaryChoiceEvent
import com.dorsavia.android.ui.viewmodels.ListScreenEvent
import com.dorsavia.android.ui.viewmodels.RideListState
import com.dorsavia.android.ui.viewmodels.RideSummaryState
import com.dorsavia.android.ui.viewmodels.RidesScreenState
import com.dorsavia.android.ui.viewmodels.RidesScreenViewModel
import com.dorsavia.android.utils.UnitSystem
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.design.components.divider.Divider
import com.dorsavia.design.color.LocalAppColors
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.buttons.TextButton
import com.dorsavia.design.components.buttons.ButtonStyle
import com.dorsavia.design.components.icon.TintedIcon
import com.dorsavia.design.components.image.Image
import com.dorsavia.design.components.progressindicator.ProgressIndicator
import com.dorsavia.design.components.progressindicator.IndicatorSize
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.text.Text
import com.dorsavia.design.components.topbar.TopAppBar
import formatting.formatDecimal
import formatting.formatDuration
import formatting.formatWhole
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filter

/**
 * The type arguments fix the state the screen draws (RidesScreenState), the events it sends
 * (ListScreenEvent), the one-off effects it receives (BinaryChoiceEvent) and the view model type.
 * Screen is the entry point, and every other function here is a private piece that it calls.
 */
object RidesScreen : BaseStateScreen<RidesScreenState, ListScreenEvent, BinaryChoiceEvent, RidesScreenViewModel>() {
    override fun screenName() = "activity"

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun Screen(
        viewState: RidesScreenState,
        processUiAction: (ListScreenEvent) -> Unit,
        uiEffectFlow: SharedFlow<BinaryChoiceEvent>,
    ) {
        // remember keeps one host state across recompositions, so a Secondary effect dismisses the
        // same snackbar that an earlier Primary effect showed.
        val snackbarHostState = remember { SnackbarHostState() }
        // The text is resolved here, during composition, so the effect handler below can pass a
        // plain string.
        val noInternetConnectionText = stringResource(R.string.noInternetConnection)
        WatchEffectFlow(uiEffectFlow = uiEffectFlow) { event ->
            when (event) {
                // Primary and Secondary form a pair: the first shows the no-internet message until
                // it is dismissed, and the second removes it.
                BinaryChoiceEvent.Primary.INSTANCE -> showIndefiniteSnackbar(
                    this,
                    snackbarHostState,
                    noInternetConnectionText,
                    false,
                )
                BinaryChoiceEvent.Secondary.INSTANCE -> {
                    dismissIndefiniteSnackbar(snackbarHostState)
                }
            }
        }

        // Content gets paddingValues, so each branch offsets itself below the bar.
        Scaffold(topBar = {
            TopAppBar(testTag = screenNameWithSuffix("top_bar"), titleId = R.string.rides)
        }, content = { paddingValues ->
            val rideListState = viewState.ridesState
            val isRefreshingState = viewState.isRefreshing

            val pullRefreshState = rememberPullRefreshState(
                refreshing = isRefreshingState,
                onRefresh = { processUiAction(ListScreenEvent.Dismiss.INSTANCE) },
            )

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pullRefresh(pullRefreshState)
            ) {
                // Each of the three list states draws its own body, but the snackbar host and the
                // refresh indicator below it are drawn for all three, including Idle, whose body
                // is empty.
                when (rideListState) {
                    // TODO Figure out what to show on Idle state
                    RideListState.Idle -> {
                    }

                    is RideListState.HasRides -> {
                        // This list state is remembered inside the HasRides branch. If the state
                        // moves to Unavailable and back, the list state is created again and the
                        // scroll position starts over.
                        val rideListScrollState = rememberLazyListState()
                        // Requests the next page once the last item becomes visible
                        LaunchedEffect(key1 = rideListScrollState) {
                            // snapshotFlow runs this block again whenever the list layout changes,
                            // and it emits a value only when the result differs from the previous
                            // one. The filter therefore passes each change from "not at end" to
                            // "at end" once, and it does not pass every frame spent at the end.
                            snapshotFlow {
                                val layoutInfo = rideListScrollState.layoutInfo
                                val lastVisibleIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index
                                // With 20 rows and rows 15–19 on screen, the last visible index is
                                // 19, which equals 20 − 1, so the result is true. When the footer
                                // is present, totalItemsCount counts it too, so the footer row
                                // itself must come into view. With no rows, the visible list is
                                // empty and the result is false.
                                lastVisibleIndex != null && lastVisibleIndex == layoutInfo.totalItemsCount - 1
                            }
                                .filter { isAtEnd -> isAtEnd }
                                .collect { processUiAction(ListScreenEvent.FirstVisibleIndex(rideListScrollState.firstVisibleItemIndex)) }
                        }
                        // The bar offset is applied to the list itself, so the first ride starts
                        // below the top bar.
                        LazyColumn(
                            modifier = Modifier
                                .padding(paddingValues)
                                .fillMaxSize(),
                            state = rideListScrollState,
                            content = {
                                items(count = rideListState.rides.size) { index ->
                                    when (val ride = rideListState.rides[index]) {
                                        is RideSummaryState.FinishedRide -> ConstraintContent(
                                            index = index,
                                            ride = ride,
                                            unitSystem = viewState.unitSystem,
                                            processUiAction = processUiAction,
                                        )

                                        is RideSummaryState.UnfinishedRide -> UploadStatusRow(upload = ride)
                                    }
                                    // The divider is inside the same items block as the row, so a
                                    // ride and its divider form one list item. The list index
                                    // therefore still equals the ride's index in rides.
                                    Divider(modifier = Modifier.padding(16.dp))
                                }
                                // While the next page loads, a spinner row closes the list.
                                if (viewState.showLoadingIndicatorFooter) {
                                    // The footer adds one item after the rides, and the
                                    // end-of-list check above counts that item.
                                    item { LoadingFooter() }
                                }
                            },
                        )

                    }

                    // Unavailable shows the prompt to record a first ride in place of a list.
                    RideListState.Unavailable -> {
                        EmptyRidesState(
                            processUiAction = processUiAction,
                            paddingValues = paddingValues,
                        )
                    }
                }

                // The host and the indicator are declared after the body, so the Box draws them on
                // top of the list or the empty state.
                StyledSnackbarHost(
                    snackbarHostState,
                    Modifier.align(Alignment.BottomCenter),
                )

                // The indicator's refreshing flag and the pull state both come from
                // viewState.isRefreshing, so both stop showing progress when the view model clears
                // that flag.
                PullRefreshIndicator(
                    refreshing = viewState.isRefreshing,
                    state = pullRefreshState,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                )
            }
        })
    }

    @Composable
    private fun BikeRow(
        ride: RideSummaryState.FinishedRide,
        modifier: Modifier,
    ) {
        // The row's position comes from the caller's modifier, which holds the ConstraintLayout
        // constraints.
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val iconDescription = stringResource(R.string.associatedBikeImage)
            // A bikeName that is null and one that is empty are treated the same way: the icon
            // takes the disabled text color.
            TintedIcon(
                id = R.drawable.ic_bike_placeholder,
                contentDescription = iconDescription,
                modifier = Modifier.size(width = 23.dp, height = 23.dp),
                testTag = screenNameWithSuffix("bike_icon"),
                tint = if (!ride.bikeName.isNullOrEmpty()) {
                    LocalAppColors.current.primaryText
                } else {
                    LocalAppColors.current.disabledText
                },
            )

            // Copying the name into a local val lets the compiler smart-cast it to String after
            // the isNullOrEmpty check. For example, an empty name "" shows the bikeUnknown text in
            // the disabled color.
            val bikeName = ride.bikeName
            Text(
                text = if (!bikeName.isNullOrEmpty()) bikeName else stringResource(R.string.bikeUnknown),
                modifier = Modifier.padding(start = 8.dp),
                testTag = screenNameWithSuffix("bike_name"),
                style = LocalTypography.current.body,
                color = if (!bikeName.isNullOrEmpty()) {
                    LocalAppColors.current.primaryText
                } else {
                    LocalAppColors.current.disabledText
                },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }

    @Composable
    private fun ConstraintContent(
        index: Int,
        ride: RideSummaryState.FinishedRide,
        unitSystem: UnitSystem,
        processUiAction: (ListScreenEvent) -> Unit,
    ) {
        // clickable comes before padding, so the whole row is tappable, including its 16dp margin.
        // The tap sends the row's list index together with the ride's processedFitFileId.
        ConstraintLayout(modifier = Modifier
            .fillMaxWidth(1f)
            .wrapContentHeight(Alignment.Top)
            .clickable {
                processUiAction(
                    ListScreenEvent.NavigateToDetails(index, ride.processedFitFileId)
                )
            }
            .padding(16.dp),
            content = {
                val bike = createRef()
                val map = createRef()
                val details = createRef()

                // The ride's map, 102 by 126 with rounded corners, in the top-start corner; a failed
                // load shows the no-map image.
                AsyncImage(
                    model = ride.staticMapUrl,
                    contentDescription = stringResource(R.string.mapImage),
                    modifier = Modifier.size(width = 102.dp, height = 126.dp).clip(RoundedCornerShape(4.dp))
                        .constrainAs(map, ConstrainToAnchor),
                    placeholder = painterResource(R.drawable.map_loading),
                    error = painterResource(R.drawable.no_map_data),
                    fallback = painterResource(R.drawable.no_map_data),
                )

                // Date, name (two lines at most) and figures beside the map, above the bike row.
                Column(modifier = Modifier.constrainAs(details, ImageBikeConstraintsLambda(map, bike))) {
                    // The at string receives the date and the time as its two format arguments.
                    Text(
                        text = stringResource(R.string.at, ride.date, ride.time),
                        modifier = Modifier.padding(bottom = 4.dp),
                        testTag = screenNameWithSuffix("summary_date"),
                        style = LocalTypography.current.caption,
                        color = LocalAppColors.current.mediumEmphasisText,
                    )
                    // When name is null, the whole Text is left out, together with its 8dp bottom
                    // padding, so the stats move up under the date. An empty string still takes up
                    // the padding.
                    ride.name?.let { name ->
                        Text(
                            text = name,
                            modifier = Modifier.padding(bottom = 8.dp),
                            testTag = screenNameWithSuffix("summary_name"),
                            style = LocalTypography.current.subtitle,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                        )
                    }
                    // The stats line is the last entry in the column, just above the bike row.
                    RideStats(
                        ride = ride,
                        unitSystem = unitSystem,
                    )
                }

                BikeRow(
                    ride = ride,
                    modifier = Modifier.constrainAs(ref = bike) {
                        // The bike row sits 16dp after the map, level with its bottom; the column
                        // above it fills the space between the map's top and the row.
                        bottom.linkTo(anchor = map.bottom)
                        start.linkTo(anchor = map.end, margin = 16.dp)
                    },
                )
            }
        )
    }

    @Composable
    private fun RideStats(
        ride: RideSummaryState.FinishedRide,
        unitSystem: UnitSystem,
    ) {
        // The unit labels are resolved through the Context, and each unit supplies its own
        // stringResourceId.
        val context = LocalContext.current
        val distanceUnit = unitSystem.distanceUnit
        // If valueIn returns null for this unit, the number becomes an en dash and the unit label
        // is still appended. Otherwise the value is formatted with formatDecimal(2).
        val distance = "${
            ride.distance.valueIn(distanceUnit)?.formatDecimal(2) ?: "–"
        } ${context.getString(distanceUnit.stringResourceId)}"
        // The moving time has no unit label; formatDuration formats the second count directly.
        val movingTime = ride.movingTimeInSeconds.formatDuration()
        val elevationUnit = unitSystem.elevationUnit
        // The elevation follows the same null-to-dash rule as the distance, but it is formatted
        // with formatWhole instead of two decimals.
        val elevation =
            "${ride.elevationGain.valueIn(elevationUnit).formatWhole() ?: "–"} ${context.getString(elevationUnit.stringResourceId)}"
        // The three parts are joined with middle dots in a fixed order: distance, moving time,
        // elevation. For example, a missing distance and elevation give "– <distance unit> ·
        // <time> · – <elevation unit>".
        val text = "$distance · $movingTime · $elevation"

        Text(
            text = text,
            testTag = screenNameWithSuffix("stats_text"),
            style = LocalTypography.current.caption,
        )
    }

    @Composable
    private fun LoadingFooter() {
        Row(
            modifier = Modifier.fillMaxWidth(1f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A small spinner is centered across the full width, with 16dp above and below it. Its
            // test tag lets tests detect when the next page is loading.
            ProgressIndicator(
                progressIndicatorStyle = IndicatorSize.Small.INSTANCE,
                color = LocalColors.current.secondaryContainer,
                modifier = Modifier.padding(vertical = 16.dp).testTag(screenNameWithSuffix("loading_footer")),
            )
        }
    }

    @Composable
    private fun UploadStatusRow(
        upload: RideSummaryState.UnfinishedRide,
    ) {
        // SpaceBetween pushes the optional spinner to the end of the row, and the status texts
        // stay at the start.
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(start = 16.dp, top = 25.dp, end = 16.dp, bottom = 24.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both the title and the subtitle come from string ids held by the upload's status.
            Column {
                Text(
                    text = stringResource(upload.status.statusStrId),
                    modifier = Modifier.padding(bottom = 2.dp),
                    testTag = screenNameWithSuffix("status_title"),
                    style = LocalTypography.current.title,
                )

                val status = upload.status
                Text(
                    text = stringResource(status.statusSubStrId),
                    testTag = screenNameWithSuffix("status_subtitle"),
                    style = LocalTypography.current.body,
                    color = LocalAppColors.current.mediumEmphasisText,
                )
            }

            // The spinner is drawn only for statuses whose hasSpinner flag is set. Other statuses
            // show just the text.
            if (upload.status.hasSpinner) {
                ProgressIndicator(
                    progressIndicatorStyle = IndicatorSize.Small.INSTANCE,
                    color = LocalAppColors.current.accent,
                )
            }
        }
    }

    @Composable
    private fun EmptyRidesState(
        processUiAction: (ListScreenEvent) -> Unit,
        paddingValues: PaddingValues,
    ) {
        // The bar padding is applied here because this branch, like the list, must offset itself
        // below the top bar.
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
        ) {
            // The texture fills the whole area, and Crop scales it to cover the area without
            // distortion, cutting off any overflow.
            Image(
                id = R.drawable.ic_topo_texture,
                contentDescription = stringResource(R.string.topoTextureBackground),
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // The column fills the same area and is drawn on top of the texture.
            // Arrangement.Center centers the content when it fits, and verticalScroll keeps it
            // reachable when it does not.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                // The headline is limited to one line and no overflow is set, so a long
                // translation is cut off at the line's end.
                Text(
                    text = stringResource(R.string.recordYourFirstRide),
                    modifier = Modifier
                        .padding(start = 24.dp, end = 24.dp, bottom = 8.dp),
                    testTag = screenNameWithSuffix("first_ride"),
                    style = LocalTypography.current.headline,
                    maxLines = 1,
                )

                // The subtitle has no line limit and is centered, with 24dp below it before the
                // button.
                Text(
                    text = stringResource(R.string.letsGoYourRideHistory),
                    modifier = Modifier
                        .padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
                    testTag = screenNameWithSuffix("first_ride_subtitle"),
                    textAlign = TextAlign.Center,
                )

                // The button spans the width minus 24dp on each side and sends
                // ListScreenEvent.Idle when tapped.
                TextButton(
                    label = stringResource(R.string.recordRide),
                    onClick = { processUiAction(ListScreenEvent.Idle.INSTANCE) },
                    modifier = Modifier
                        .fillMaxWidth(1.0f)
                        .padding(start = 24.dp, end = 24.dp),
                    testTag = screenNameWithSuffix("record_button"),
                    style = ButtonStyle.DefaultButtonStyle,
                )
            }
        }
    }
}
