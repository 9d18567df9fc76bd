/*
 * Connects the app's screen-customization repository to the bike's tune screens. Each mutating
 * call first resolves the app-side DTO to a cached tune object through one of three maps,
 * returning a one-item failure flow on a miss. It then hands a lambda to runBikeScreensAction,
 * which fetches the bike screens when the flow is collected and turns the asynchronous callback
 * into Result2 emissions. toScreenLayoutDto fills metricsByName as a side effect, and
 * updateSelectedMetric depends on those entries.
 */
package com.dorsavia.turbowrapper.screencustomization

import app.bike.DisplayScreen
import app.bike.DisplayScreenCell
import app.bike.DisplayScreenLayout
import app.bike.DisplayScreenSection
import app.bike.Metric2
import app.bike.MetricGroup
import app.bike.ScreenWidth
import app.browser.Result2
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import com.dorsavia.turboconnect.api.tune.BikeScreen
import com.dorsavia.turboconnect.api.tune.BikeScreens
import com.dorsavia.turboconnect.api.tune.ScreenLayout
import com.dorsavia.turboconnect.api.tune.other.screen.ScreenMetric
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turbowrapper.TurboTuneHelper
import com.dorsavia.turbowrapper.util.dispose
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOf

class BikeScreenManager(val configurationSource: TurboTuneHelper) : ScreenCustomizationRepository {

    /**
     * Tune screens keyed by DisplayScreen name; setPausePage, updateSelectedMetric and
     * deleteScreen fail at once, without touching the bike, when the name is absent.
     */
    val screensById = mutableMapOf<String, BikeScreen>()
    /**
     * Keyed by the hashCode of a DisplayScreenLayout, so addLayout finds an entry only when the
     * DTO it receives hashes to the stored key.
     */
    val layoutsByHash = mutableMapOf<Int, ScreenLayout>()
    /**
     * Keyed by ScreenMetric.getName(); toScreenLayoutDto overwrites entries that share a name, so
     * the last metric converted under a name wins.
     */
    val metricsByName = mutableMapOf<String, ScreenMetric>()

    /**
     * Uses the same collection-time path as the other actions, with RevertToDefaultScreensAction
     * as the block.
     */
    override fun revertToDefaultScreens(): Flow<Result2> {
        return runBikeScreensAction("revert to default screens", RevertToDefaultScreensAction)
    }

    override fun addLayout(screenLayout: DisplayScreenLayout): Flow<Result2> {
        // The return inside run leaves addLayout itself, so a missing layout yields a single
        // failure and no bike action is attempted.
        val layout = layoutsByHash[screenLayout.hashCode()] ?: run {
            log("Cannot add layout, layout not found", severity = LogSeverity.ERROR, tag = "TurboWrapper")
            return flowOf(Result2.Failure(IllegalStateException("Cannot add layout, layout not found")))
        }
        return runBikeScreensAction("add layout") { bikeScreens, callback ->
            return@runBikeScreensAction bikeScreens.add(BikeScreen(layout = layout), callback)
        }
    }

    override fun setPausePage(bikeScreen: DisplayScreen): Flow<Result2> {
        // The new pause flag comes from the DTO, while every other field keeps the cached screen's
        // values.
        val turboBikeScreen = screensById[bikeScreen.name] ?: return flowOf(Result2.Failure(IllegalStateException("Failed to perform bikeScreen action: set pause page turboBikeScreens is null")))
        return runBikeScreensAction("set pause page") { bikeScreens, callback ->
            return@runBikeScreensAction bikeScreens.update(turboBikeScreen.copy(isPausedScreen = bikeScreen.isPauseScreen), callback)
        }
    }

    override fun updateSelectedMetric(bikeScreen: DisplayScreen, displayMetric: Metric2, sectionIndex: Int, cellIndex: Int): Flow<Result2> {
        val screen = screensById[bikeScreen.name] ?: return flowOf(Result2.Failure(IllegalStateException("Screen not found")))
        val metric = metricsByName[displayMetric.key] ?: return flowOf(Result2.Failure(IllegalStateException("Metric not found")))

        val layout = screen.layout

        // Mutates the cached layout in place at call time, whether or not the returned flow is
        // ever collected; sectionIndex and cellIndex must fall within the sections and cells
        // lists.
        layout.sections[sectionIndex].cells[cellIndex].selectedMetric = metric

        // The copy carries the same layout object that was just mutated.
        return runBikeScreensAction("update selected metric") { bikeScreens, callback ->
            return@runBikeScreensAction bikeScreens.update(screen.copy(layout), callback)
        }
    }

    override fun deleteScreen(bikeScreen: DisplayScreen): Flow<Result2> {
        val turboBikeScreen = screensById[bikeScreen.name] ?: return flowOf(Result2.Failure(IllegalStateException("Failed to perform bikeScreen action: delete screen turboBikeScreens is null")))
        return runBikeScreensAction("delete screen") { bikeScreens, callback ->
            return@runBikeScreensAction bikeScreens.delete(turboBikeScreen, callback)
        }
    }

    /**
     * Each collection builds a fresh collector bound to this manager and lets it produce into the
     * channelFlow scope.
     */
    override fun observeLayouts(): Flow<List<DisplayScreenLayout>> =
        channelFlow { LayoutSubscriptionCollector(this@BikeScreenManager).collect(this) }

    override fun observeScreens(): Flow<List<DisplayScreen>> =
        channelFlow { ScreenSubscriptionCollector(this@BikeScreenManager).collect(this) }

    override fun observeDisplayScreenType(): Flow<ScreenWidth> =
        channelFlow { DisplayScreenTypeCollector(this@BikeScreenManager).collect(this) }

    fun toScreenLayoutDto(layout: ScreenLayout): DisplayScreenLayout {
        // Only TCDW layouts map to the wide screen type; every other ScreenLayout subtype becomes
        // Normal.
        val displayType = if (layout is ScreenLayout.TCDW) ScreenWidth.Wide else ScreenWidth.Normal
        return DisplayScreenLayout(
            displayType = displayType,
            sections = layout.sections.map { section ->
                DisplayScreenSection(
                    height = section.height,
                    cells = section.cells.map { cell ->
                        // Every metric seen is cached by name so a later selection can be resolved back to it
                        val selectedMetric = cell.selectedMetric.also { metricsByName[it.getName()] = it }
                        DisplayScreenCell(
                            selectableMetrics = cell.selectableMetrics.map { group ->
                                MetricGroup(
                                    name = group.name,
                                    metrics = group.metrics.map { metric ->
                                        metricsByName[metric.getName()] = metric
                                        Metric2(
                                            unit = metric.displayUnit,
                                            value = metric.displayValue,
                                            key = metric.getName()
                                        )
                                    }
                                )
                            },
                            selectedMetric = Metric2(
                                unit = selectedMetric.displayUnit,
                                value = selectedMetric.displayValue,
                                key = selectedMetric.getName()
                            ),
                            isTopBar = cell.isTopBar,
                            width = cell.width
                        )
                    }
                )
            }
        )
    }

    /**
     * Each collection re-reads the bike screens and re-runs block, so collecting the same flow
     * twice performs the action twice.
     */
    private fun runBikeScreensAction(
        action: String, block: (BikeScreens, (Result<Unit>) -> Unit) -> Result<Disposable>,
    ): Flow<Result2> = channelFlow {
        val bikeScreens = configurationSource.getTuneConfiguration()?.bikeScreens
        // A missing configuration emits one failure and completes without calling block.
        if (bikeScreens == null) {
            val errorMessage = "Failed to perform bikeScreen action: $action turboBikeScreens is null"
            trySend(Result2.Failure(IllegalStateException(errorMessage)))
            log(errorMessage, severity = LogSeverity.ERROR, tag = "TurboWrapper")
            return@channelFlow
        }

        // The callback is not a suspend function, hence trySend; if block calls it synchronously,
        // its result is emitted before Loading.
        val disposableResult: Result<Disposable> = block.invoke(bikeScreens) { callbackResult: Result<Unit> ->
            when (callbackResult) {
                is Success -> trySend(Result2.Success2)
                is Failure -> {
                    val errorMessage = "Received failure from $action action"
                    log(errorMessage, severity = LogSeverity.ERROR, tag = "TurboWrapper", throwable = callbackResult.exception)
                    trySend(Result2.Failure(callbackResult.exception))
                }
            }
        }
        // A failed start emits the error and completes before awaitClose, so no disposal is
        // registered.
        when (disposableResult) {
            is Failure -> {
                val errorMessage = "Failed to perform bikeScreen action: $action disposableResult is Failure"
                log(errorMessage, severity = LogSeverity.ERROR, tag = "TurboWrapper", throwable = disposableResult.exception)
                trySend(Result2.Failure(disposableResult.exception))
                return@channelFlow
            }

            else -> send(Result2.Loading)
        }
        // Keeps the channel open for the asynchronous callback; cancelling collection disposes the
        // action.
        awaitClose {
            // Nothing closes the channel after Success2 or a callback failure, so the collector
            // decides when to stop.
            disposableResult.dispose()
        }
    }
}
