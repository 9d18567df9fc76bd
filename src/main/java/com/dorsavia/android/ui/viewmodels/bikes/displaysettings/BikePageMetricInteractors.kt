/*
 * Drives the metric picker for one cell of a bike display page. getResultFlow watches the
 * repository's session list, keeps the screen whose name matches the page name of the global
 * MetricIds.metricSlot, drops emissions with no match, and turns that screen into a
 * MetricsLoadedState with the cell's current and selectable metrics. processAction turns a
 * MetricSelected action into an UpdateSelectedMetrics command on the repository for the slot's
 * section and cell, while NoMetricSelected just yields LoadingState. Both paths read
 * MetricIds.metricSlot when they run, and processAction reads it with !!, so it throws if no slot
 * is set.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.BikeCommand
import app.bike.DisplayScreen
import app.bike.Metric
import app.navigation.MetricIds
import app.settings.AnalyticsTracker
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf

class BikePageMetricInteractors(
    internal val repository: BikeRepository,
    analyticsTrackerFactory: AnalyticsTracker
) : ActionFlowHandler<BikeMetricSelection, BikePageMetricState> {

    internal val bikeMetricSettings: AnalyticsTracker = analyticsTrackerFactory

    override fun getResultFlow(): Flow<BikePageMetricState> {
        // Each list of sessions becomes one screen or null, and filterNotNull drops the nulls, so
        // the result flow stays silent until the slot's page appears in the list.
        val bikeScreenList = repository.bikeApi.observeSessions()
        val bikeScreensFlow = BikeScreenListFlow(bikeScreenList)
        val screensWithSelectedMetrics = bikeScreensFlow.filterNotNull().mapToBikeScreenWithMetrics()
        return screensWithSelectedMetrics
    }

    override fun processAction(action: BikeMetricSelection): Flow<BikePageMetricState> {
        return when (action) {
            BikeMetricSelection.NoMetricSelected -> {
                flowOf(BikePageMetricState.LoadingState)
            }

            is BikeMetricSelection.MetricSelected -> {
                // The slot's section and cell positions place the new metric on the page; a null
                // slot throws NullPointerException here, before any flow is built.
                val metricSlot = MetricIds.metricSlot!!
                val selectedMetric = action.selectedMetric
                val bikeMetric = Metric(
                    screen = action.bikeScreen,
                    metrics = selectedMetric,
                    sectionPosition = metricSlot.sectionPosition,
                    cellPosition = metricSlot.cellPosition
                )
                val selectedMetricFlow = repository.observeBehaviorState(
                    BikeCommand.UpdateSelectedMetrics,
                    bikeMetric
                )
                // Loading shows the new metric as selected, a failure EmptyState, a success
                // LoadingState after tracking.
                MetricActionFlow(selectedMetricFlow, action, this)
            }
        }
    }

    /**
     * Only wraps the flow; each screen is mapped to a state when the wrapper is collected.
     */
    private fun Flow<DisplayScreen>.mapToBikeScreenWithMetrics(): SelectedMetricFlow {
        return SelectedMetricFlow(this)
    }

    /**
     * Cold flow: each collect starts a new collection of the source and forwards one screen, or
     * null, per list.
     */
    class BikeScreenListFlow(private val source: Flow<List<DisplayScreen>>) : Flow<DisplayScreen?> {
        override suspend fun collect(collector: FlowCollector<DisplayScreen?>) {
            source.collect(MetricScreenFinder(collector))
        }

        class MetricScreenFinder(
            private val collector: FlowCollector<DisplayScreen?>
        ) : FlowCollector<List<DisplayScreen>> {
            override suspend fun emit(value: List<DisplayScreen>) {
                // Takes the first screen whose name equals the slot's page name, so with duplicate
                // names the earlier one wins; with no match null is emitted.
                val metricDisplayScreen =
                    value.firstOrNull { displayScreen -> displayScreen.name == MetricIds.metricSlot?.pageName }
                collector.emit(metricDisplayScreen)
            }
        }
    }

    /**
     * Emits one MetricsLoadedState per screen from the source, in order.
     */
    class SelectedMetricFlow(private val source: Flow<DisplayScreen>) : Flow<BikePageMetricState.MetricsLoadedState> {
        override suspend fun collect(collector: FlowCollector<BikePageMetricState.MetricsLoadedState>) {
            source.collect(SelectedMetricMapper(collector))
        }

        class SelectedMetricMapper(private val collector: FlowCollector<BikePageMetricState.MetricsLoadedState>) : FlowCollector<DisplayScreen> {
            override suspend fun emit(value: DisplayScreen) {
                // The finder matched this screen by the slot's page name, so the slot is set
                val metricSlot = MetricIds.metricSlot!!
                // Settings of the metric slot in its section of the screen layout
                val slotSettings = value.layout.sections[metricSlot.sectionPosition].cells[metricSlot.cellPosition]
                // The positions are used as indices, so a slot that points past the layout's
                // sections or cells makes the lookup above throw before anything is emitted.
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

    override fun indexOf(action: BikeMetricSelection): Int {
        // All actions are equally important
        return 1
    }
}
