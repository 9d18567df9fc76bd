/*
 * Turns each RideDetailsAction result into a new RideDetailsState for the ride details screen.
 * handleResult is the single reducer: most branches copy the state, while one-shot UI work such as
 * sheets, snackbars, review prompts and file export goes out through emitResult as a ScreenEffect,
 * and navigation goes through navigationManager. The private graphData field holds the newest
 * graph series and is shared between the graph-data and graph-tag branches. Graph tags and the
 * visible graph list are always rebuilt together by buildStateFromGraphs.
 */
package com.dorsavia.android.ui.viewmodels

import android.net.Uri
import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import app.navigation.PostRideArgumentHolder
import app.navigation.Screen2
import formatting.formatDecimal
import formatting.formatDuration
import formatting.formatSpeed
import formatting.formatWhole
import com.google.android.gms.maps.model.LatLng
import com.dorsavia.android.R
import com.dorsavia.android.repositories.MapState
import com.dorsavia.android.ui.composables.shared.RideNameValidationError
import com.dorsavia.core.arch.coroutines.CoroutineViewModel
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import com.dorsavia.design.components.graphtags.GraphType
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository.ConnectivityState
import kotlin.math.roundToInt

/**
 * The constructor hands the IO dispatcher, the interactors and a default RideDetailsState to
 * CoroutineViewModel, which supplies the state passed into handleResult.
 */
class RideDetailsViewModel(private val navigationManager: NavigationManager, interactors: RideDetailsInteractors, dispatchers: CoroutineDispatchers) :
    CoroutineViewModel<RideDetailsState, RideDetailsEvent, RideDetailsAction, ScreenEffect>(dispatchers.ioDispatcher, interactors, RideDetailsState()) {

        /**
         * Holds the full series list from the newest GraphDataResult with non-null data. A tag
         * click reads it without a check, so such a result must arrive before the selection branch
         * can run.
         */
        private lateinit var graphData: List<GraphDataSeries>

        /**
         * Builds one tag for each graph type present in allGraphs, marked selected when that type
         * is in shownGraphs. The result is stored as GraphsResult.Success with shownGraphs kept in
         * the given order.
         */
        private fun buildStateFromGraphs(shownGraphs: List<GraphDataSeries>, allGraphs: List<GraphDataSeries>, state: RideDetailsState): RideDetailsState {

            val allGraphTypes = allGraphs.map { it.graphType }
            val shownGraphTypes = shownGraphs.map { it.graphType }
            // The preferred types come first, then every enum value is appended. distinct keeps
            // each first occurrence, so the listed types lead and the rest follow in enum order.
            // For example, data with Cadence and Speed yields tags Speed, then Cadence.
            val graphOrder = arrayListOf(GraphType.Elevation, GraphType.Speed, GraphType.RiderPower, GraphType.MotorPower, GraphType.HeartRate, GraphType.Cadence, GraphType.BatteryLevel, GraphType.AssistModes)
            graphOrder.addAll(GraphType.values())
            val graphTags = graphOrder.distinct().mapNotNull { graphType: GraphType ->
                if (allGraphTypes.contains(graphType)) {
                    GraphTag(graphType, shownGraphTypes.contains(graphType))
                } else {
                    null
                }
            }

            // Assist-mode labels come from assistModesInfo, which only RideStatsResult and
            // AssistModeClickedResult set; until then the list is empty.
            val result = GraphsResult.Success(shownGraphs, graphTags, state.assistModesInfo?.assistModeGraphData?.map { it.bikeAssistMode } ?: emptyList())

            return state.copy(graphViewState = result)
        }

        /**
         * Every branch returns a state. Branches that only emit an effect or navigate return the
         * incoming state unchanged.
         */
        override suspend fun handleResult(state: RideDetailsState, result: RideDetailsAction): RideDetailsState {
            return when (result) {
                is RideDetailsAction.GraphDataResult -> {
                    val data = result.graphData
                    // Null data means the graphs are still loading. The cached graphData is left
                    // as it was, and the view shows Loading.
                    if (data != null) graphData = data
                    val resultGraphs = data ?: return state.copy(graphViewState = GraphsResult.Loading)
                    val graphViewState = state.graphViewState

                    // When graphs are already shown, the user's selection survives new data: each
                    // shown type is looked up in the new series in its current order, and types
                    // missing from the new data are dropped.
                    if (graphViewState is GraphsResult.Success) {
                        val result = graphViewState.graphsToShowBottomUp.mapNotNull { graph -> resultGraphs.firstOrNull { it.graphType == graph.graphType } }

                        buildStateFromGraphs(result, resultGraphs, state)
                    } else {
                        // The first time, up to three defaults are picked in this order from
                        // whatever types exist. If Elevation is missing, the result is Speed,
                        // RiderPower and HeartRate.
                        val defaultGraphs = listOf(GraphType.Elevation, GraphType.Speed, GraphType.RiderPower, GraphType.HeartRate)
                        val newGraphs = defaultGraphs.mapNotNull { graph -> resultGraphs.firstOrNull { it.graphType == graph } }

                        buildStateFromGraphs(newGraphs.take(3), resultGraphs, state)
                    }
                }

                // The delete option opens the delete question, while LoadingResult and
                // DialogClosedResult set the dialog to null. These are distinct states.
                RideDetailsAction.ShowDeleteDialogResult -> state.copy(dialogState = RideDetailsMessage.ShowDeleteDialog.INSTANCE)

                // Loading also clears any open dialog, the same as closing it.
                RideDetailsAction.LoadingResult -> {
                    state.copy(dialogState = null)
                }

                is RideDetailsAction.ExportFitFileResult -> {
                    // The file URI goes to the screen as an effect; the state keeps no copy of it.
                    emitResult(ScreenEffect.ExportFitFileEffect(result.uri))
                    state
                }
                is RideDetailsAction.MapGeoDataResult -> {
                    state.copy(mapGeoData = result.mapGeoData)
                }

                RideDetailsAction.ShowOptionsSheetResult -> {
                    emitResult(ScreenEffect.ShowOptionsSheetEffect)
                    state
                }

                RideDetailsAction.HideOptionsSheetResult -> {
                    emitResult(ScreenEffect.HideOptionsSheetEffect)
                    state
                }

                is RideDetailsAction.NetworkStatusResult -> {
                    // Wifi and cellular both dismiss the offline snackbar; only offline shows it.
                    val effect = when (result.networkStatus) {
                        ConnectivityState.WIFI -> ScreenEffect.DismissEffect
                        ConnectivityState.CELLULAR -> ScreenEffect.DismissEffect
                        ConnectivityState.OFFLINE -> ScreenEffect.ShowOfflineEffect
                    }
                    emitResult(effect)
                    state
                }
                is RideDetailsAction.MapLayerUpdateResult -> {
                    state.copy(mapLayer = result.mapLayer)
                }

                RideDetailsAction.NavigateBackResult -> {
                    // Navigation happens directly inside the reducer, and the state is returned
                    // unchanged.
                    navigationManager.navigateBack()
                    state
                }

                RideDetailsAction.DialogClosedResult -> {
                    state.copy(dialogState = null)
                }

                // The rename dialog always opens without an error. Later validation results
                // replace it with the reported error state.
                RideDetailsAction.ShowRenameDialogResult -> state.copy(dialogState = RideDetailsMessage.ShowRenameDialog(RideNameValidationError.None))

                is RideDetailsAction.RenameRideValidationResult -> {
                    state.copy(dialogState = RideDetailsMessage.ShowRenameDialog(result.errorState))
                }

                RideDetailsAction.RotateMapNorthResult -> {
                    emitResult(ScreenEffect.RotateMapNorthEffect)
                    state
                }

                RideDetailsAction.RequestReviewResult -> {
                    emitResult(ScreenEffect.RequestReviewEffect)
                    state
                }
                is RideDetailsAction.RideStatsResult -> {
                    val rideStats = result.rideStats
                    // The primary mode is the first entry flagged isPrimaryMode. When none is
                    // flagged, both bike info and assist info lose their primary mode.
                    val primaryModeInfo = rideStats.assistModesInfo.find { it.isPrimaryMode }

                    // A missing ride name is shown as an empty string.
                    val newRideHeaderInfo = RideHeaderInfo(rideStats.startTime, rideStats.name ?: "")

                    // The grid is formatted with the unit system in state when the stats arrive. A
                    // later UnitSystemReceivedResult does not rebuild it.
                    val unitSystem = state.unitSystem

                    // Cells are added in a fixed order: distance, moving time, elevation gain,
                    // average speed, adjusted power, calories. Each is skipped when its value or
                    // its formatted text is null, so the grid can have zero to six cells.
                    val dataGridItems: MutableList<DataGridItem> = mutableListOf()
                    rideStats.distance.valueIn(unitSystem.distanceUnit)?.formatDecimal(2)?.let {
                        dataGridItems.add(DataGridItem(
                            titleId = R.string.distance,
                            formattedValue = it,
                            unitId = unitSystem.distanceUnit.stringResourceId
                        ))
                    }
                    rideStats.movingSeconds?.let {
                        dataGridItems.add(DataGridItem(
                            titleId = R.string.movingTime,
                            formattedValue = it.formatDuration(),
                            unitId = null
                        ))
                    }
                    rideStats.elevationGain.valueIn(unitSystem.elevationUnit).formatWhole()?.let {
                        dataGridItems.add(DataGridItem(
                            titleId = R.string.elevationGain,
                            formattedValue = it,
                            unitId = unitSystem.elevationUnit.stringResourceId
                        ))
                    }
                    rideStats.averageSpeed.valueIn(unitSystem.speedUnit).formatSpeed()?.let {
                        dataGridItems.add(DataGridItem(
                            titleId = R.string.avgSpeed,
                            formattedValue = it,
                            unitId = unitSystem.speedUnit.stringResourceId
                        ))
                    }
                    // toInt truncates, so 187.9 W shows as "187".
                    rideStats.adjustedRiderPower?.let {
                        dataGridItems.add(DataGridItem(
                            titleId = R.string.adjustedRiderPower,
                            formattedValue = it.toInt().toString(),
                            unitId = R.string.w
                        ))
                    }
                    rideStats.calories?.let {
                        dataGridItems.add(DataGridItem(
                            titleId = R.string.caloriesBurned,
                            formattedValue = it.toInt().toString(),
                            unitId = R.string.cal
                        ))
                    }

                    // Bike info exists only when the ride has a bike name. Avatar, battery and
                    // primary mode may still be null inside it.
                    val newBikeInfo = rideStats.bikeName?.let {
                        BikeInfo(
                            bikeName = it,
                            bikeAvatar = rideStats.bikeAvatar,
                            batteryUsed = rideStats.batteryUsed,
                            primaryMode = primaryModeInfo?.bikeAssistMode
                        )
                    }

                    // Percentages are rounded with roundToInt, so 33.5 becomes 34. Missing
                    // percentages and times become 0. The primary entry and the full list are
                    // built from the same data.
                    val newAssistModesInfo = primaryModeInfo?.let {
                        AssistModesInfo(
                            primaryAssistModeInfo = AssistModeGraphData(
                                it.bikeAssistMode,
                                it.percentage?.roundToInt() ?: 0,
                                it.assistTimeInSeconds ?: 0
                            ),
                            assistModeGraphData = rideStats.assistModesInfo.map { assistMode ->
                                AssistModeGraphData(
                                    assistMode.bikeAssistMode,
                                    assistMode.percentage?.roundToInt() ?: 0,
                                    assistMode.assistTimeInSeconds ?: 0
                                )
                            })
                    }

                    state.copy(rideHeaderInfo = newRideHeaderInfo, dataGridItems = dataGridItems, bikeInfo = newBikeInfo, assistModesInfo = newAssistModesInfo)
                }
                is RideDetailsAction.ScrubbingResult -> {
                    // The marker is cleared unless map data has a location list and the index
                    // falls inside it. A null or negative index clears it silently.
                    val mapGeoData = state.mapGeoData
                    var scrubMarkerLocation: LatLng? = null
                    if (mapGeoData is MapState.Data) {
                        val locationsList = mapGeoData.locations
                        if (locationsList != null) {
                            // Only an index past the end is logged, and the marker is then cleared
                            // rather than indexing out of bounds.
                            if (result.scrubbedIndex != null && result.scrubbedIndex >= locationsList.size) {
                                log(
                                    "Scrubbed index is greater than the size of the location list. Removing scrub marker instead of crashing.",
                                    mapOf(
                                        "scrubbedIndex" to result.scrubbedIndex.toString(),
                                        "locationListSize" to locationsList.size.toString()
                                    ),
                                    LogSeverity.ERROR
                                )
                            }
                            if (result.scrubbedIndex != null && result.scrubbedIndex in 0 until locationsList.size) {
                                scrubMarkerLocation = locationsList[result.scrubbedIndex]
                            }
                        }
                    }
                    state.copy(scrubMarkerLocation = scrubMarkerLocation)
                }

                is RideDetailsAction.ShowGraphsResult -> {
                    state.copy(showGraphs = result.shouldShow)
                }

                is RideDetailsAction.UnitSystemReceivedResult -> {
                    state.copy(unitSystem = result.unitSystem)
                }
                // Closing graphs returns to DetailsMode. Dismissing or analyzing the ride switches
                // to InteractiveMode.
                RideDetailsAction.CloseGraphsResult -> state.copy(mode = ScreenMode.DetailsMode)

                is RideDetailsAction.GraphTagClickedResult -> {
                    // Tag clicks are ignored unless graphs have loaded and the clicked type has a
                    // tag.
                    val graphViewState = state.graphViewState

                    if (graphViewState is GraphsResult.Success) {
                        val graphTags = graphViewState.graphTags
                        val currentGraphs = graphViewState.graphsToShowBottomUp

                        val clickedTag = graphTags.find { it.graphType == result.graphType }

                        if (clickedTag != null) {

                            val deselecting = clickedTag.selected
                            // The count comes from the tags, which mirror the shown graphs. With
                            // three selected, a fourth selection is refused, while deselecting is
                            // always allowed.
                            val limitReached = graphTags.count { it.selected } >= 3

                            // At most three graphs can be shown; selecting another one gives the user feedback instead
                            if (limitReached && !deselecting) {
                                emitResult(ScreenEffect.TooManyGraphsEffect)
                                state
                            } else {
                                val graphTypeToChange = clickedTag.graphType

                                // A newly selected graph is added at the end of the bottom-up
                                // list, taken from the cached full data. If that type is not found
                                // there, the list stays as it is.
                                val graphsToShow = if (!deselecting) {
                                    val newGraph = graphData.find { it.graphType == graphTypeToChange }

                                    newGraph?.let {
                                        currentGraphs + it
                                    } ?: currentGraphs
                                } else {
                                    // The clicked type is removed. Every other series is kept as a
                                    // copy with the same graph type.
                                    currentGraphs.mapNotNull { dataSeries ->
                                        if (dataSeries.graphType == graphTypeToChange) null else dataSeries.copy(graphType = dataSeries.graphType)
                                    }
                                }

                                // Tags are rebuilt from the full cached data, so every available
                                // type keeps its tag with an updated selected flag.
                                buildStateFromGraphs(graphsToShow, graphData, state)
                            }
                        } else {
                            state
                        }
                    } else {
                        state
                    }
                }

                is RideDetailsAction.ViewAllDataClickedResult -> {
                    // The ride id from the result is passed as the argument to the post-ride data
                    // screen.
                    navigationManager.navigateWithArgument(
                        Screen2.PostRideData,
                        PostRideArgumentHolder.PostRideArgument(result.rideId)
                    )
                    state
                }

                RideDetailsAction.DismissedResult -> {
                    state.copy(mode = ScreenMode.InteractiveMode)
                }

                RideDetailsAction.AnalyzeRideResult -> {
                    state.copy(mode = ScreenMode.InteractiveMode)
                }

                is RideDetailsAction.AssistModeClickedResult -> {
                    // The clicked mode becomes the highlighted entry, while the list of modes
                    // stays the same. If there is no assist info or no entry matches the clicked
                    // mode, the state is unchanged.
                    val mode = state.assistModesInfo?.let {
                        val primaryModeInfo = it.assistModeGraphData.find { info ->
                            info.bikeAssistMode == result.assistMode
                        }

                        if (primaryModeInfo != null) {
                            AssistModesInfo(primaryModeInfo, it.assistModeGraphData)
                        } else {
                            null
                        }
                    }

                    if (mode != null) {
                        state.copy(assistModesInfo = mode)
                    } else {
                        state
                    }
                }

                is RideDetailsAction.DebugFeaturesEnabledResult -> {
                    // Only the flag is stored here.
                    state.copy(debugFeaturesEnabled = result.enabled)
                }

                is RideDetailsAction.PoorRideDataWarningResult -> {
                    // The reasons replace any earlier list in full.
                    state.copy(poorDataReasons = result.poorDataReasons)
                }
            }
        }
}
