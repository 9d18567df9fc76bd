package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import analytics.AnalyticsTracker
import analytics.AnalyticsTrackerFactory
import bike.BikeAction
import app.bike.BikeCommand
import app.bike.DisplayScreen
import bike.SelectedMetricUpdate
import app.navigation.MetricIds
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Turns metric-slot selections into page states: initial results come from the stored display
 * screens, and each selection becomes a metric update command sent to the bike.
 */
class BikePageMetricInteractors(
    private val repository: BikeRepository,
    analyticsTrackerFactory: AnalyticsTrackerFactory?
) : ActionFlowHandler<BikeMetricSelection, BikePageMetricState> {

    private val bikeMetricSettings: AnalyticsTracker? = analyticsTrackerFactory

    override fun initResults(): Flow<BikePageMetricState> {
        val bikeScreenList = repository.bikeApi.displayScreens.observe()
        val bikeScreensFlow = BikeScreenListFlow(bikeScreenList)
        // Screen lists with no screen matching the metric slot's id yield null and are dropped
        // here, so nothing is emitted until such a screen appears.
        val screensWithSelectedMetrics = bikeScreensFlow.filterNotNull().mapToBikeScreenWithMetrics()
        return screensWithSelectedMetrics
    }

    override fun processAction(action: BikeMetricSelection): Flow<BikePageMetricState> {
        return when (action) {
            BikeMetricSelection.NoMetricSelected -> {
                flowOf(BikePageMetricState.LoadingState)
            }

            is BikeMetricSelection.MetricSelected -> {
                // The page and slot indices written to the bike come from the same fixed metric
                // slot that the loaded state reads from.
                val metricSlot = MetricIds.metricSlot
                val selectedMetric = action.selectedMetric
                val bikeMetric = SelectedMetricUpdate(
                    bikeScreen = action.bikeScreen,
                    selectedMetric = selectedMetric,
                    pageIndex = metricSlot.pageIndex,
                    slotIndex = metricSlot.slotIndex
                )
                val selectedMetricFlow = repository.observeBehaviorState(
                    BikeCommand.UpdateSelectedMetrics,
                    bikeMetric
                )
                // Only a BikeAction.MetricSelected reply yields UpdatingMetricState; any other
                // action keeps the page in LoadingState.
                selectedMetricFlow.mapToUpdatingState(action)
            }
        }
    }

    private fun Flow<BikeAction>.mapToUpdatingState(action: BikeMetricSelection.MetricSelected): Flow<BikePageMetricState>{
        return map {
            when (it) {
                is BikeAction.MetricSelected -> {
                    BikePageMetricState.UpdatingMetricState(
                        selectedMetric = action.selectedMetric
                    )
                }
                else -> {
                    BikePageMetricState.LoadingState
                }
            }
        }
    }

    private fun Flow<DisplayScreen>.mapToBikeScreenWithMetrics(): SelectedMetricFlow {
        return SelectedMetricFlow(this)
    }

    class BikeScreenListFlow(private val source: Flow<List<DisplayScreen>>) : Flow<DisplayScreen?> {
        override suspend fun collect(collector: FlowCollector<DisplayScreen?>) {
            source.collect(MetricScreenFinder(collector))
        }

        class MetricScreenFinder(
            private val collector: FlowCollector<DisplayScreen?>
        ) : FlowCollector<List<DisplayScreen>> {
            /**
             * Emits null when no screen matches, which the filterNotNull in initResults drops;
             * with duplicate ids the first match wins.
             */
            override suspend fun emit(value: List<DisplayScreen>) {
                val metricDisplayScreen =
                    value.firstOrNull { displayScreen -> displayScreen.id == MetricIds.metricSlot.id }
                collector.emit(metricDisplayScreen)
            }
        }
    }

    class SelectedMetricFlow(private val source: Flow<DisplayScreen>) : Flow<BikePageMetricState.MetricsLoadedState> {
        override suspend fun collect(collector: FlowCollector<BikePageMetricState.MetricsLoadedState>) {
            source.collect(SelectedMetricMapper(collector))
        }

        class SelectedMetricMapper(private val collector: FlowCollector<BikePageMetricState.MetricsLoadedState>) : FlowCollector<DisplayScreen> {
            override suspend fun emit(value: DisplayScreen) {
                val metricSlot = MetricIds.metricSlot
                // Settings of the metric slot on its page of the screen layout
                val slotSettings = value.layout.pages[metricSlot.pageIndex].slots[metricSlot.slotIndex]
                collector.emit(
                    BikePageMetricState.MetricsLoadedState(
                        selectedMetric = slotSettings.selectedMetric,
                        bikeScreen = value,
                        selectableMetrics = slotSettings.selectableMetrics
                    )
                )
            }
        }
    }

    /**
     * Every action gets the same index, so no selection is ranked above another.
     */
    override fun indexOf(action: BikeMetricSelection): Int {
        // All actions are equally important
        return 1
    }
}
