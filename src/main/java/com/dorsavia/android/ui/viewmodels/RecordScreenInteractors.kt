/*
 * Turns record-screen actions into flows of MapUiState and builds one merged flow of everything
 * the screen shows. processAction maps each RideAction either to a side effect on the ride manager
 * or preferences (often emitting nothing), to one fixed state, or to a helper class that is handed
 * this instance and so can reach its internal fields. getResultFlow derives a six-cell stats grid
 * from units, ride metrics, chosen stats and bike, and merges it with recording state,
 * permissions, auto-end timer, bike, map layer, follow, route, location, battery and smart control
 * flows. stoppedFlow is shared state: the MapLoaded action writes it and the location helpers read
 * it. The nested Flow and FlowCollector pairs filter or map upstream values by type.
 */
package com.dorsavia.android.ui.viewmodels

import app.settings.AnalyticsTracker
import android.Manifest
import android.location.Location
import android.content.Context
import androidx.lifecycle.Lifecycle
import app.bike.ActivityState
import app.bike.BatteryStateOfCharge
import app.bike.Resource
import charts.ChartUtils
import com.dorsavia.android.RemoteConfig
import com.dorsavia.android.RemoteConfig.FeatureFlag
import com.dorsavia.android.connectedbike.AutoEndTimer
import com.dorsavia.android.repositories.UserPreferencesRepository
import com.dorsavia.android.ui.composables.openAppSettings
import com.dorsavia.android.utils.toUnitSystem
import com.dorsavia.android.utils.LengthUnit
import com.dorsavia.android.utils.SpeedUnit
import com.dorsavia.android.utils.UnitSystem
import com.dorsavia.auth.AuthFacade
import com.dorsavia.bikes.database.Bike
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.android.PermissionManager
import com.dorsavia.core.android.PermissionManager.CallbackResult
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import com.dorsavia.hiltshared.repositories.LocationRepository
import com.dorsavia.ridemanager.RecordingState
import com.dorsavia.ridemanager.RideManager
import com.dorsavia.ridemanager.RideManagerData
import com.dorsavia.ridemanager.analytics.PauseSource
import com.dorsavia.ridemanager.analytics.ResumeSource
import com.dorsavia.ridemanager.analytics.RideStartSource
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.transformLatest
import kotlin.jvm.internal.Ref


/**
 * Handles the actions of the record screen and provides its result flows.
 */
class RecordScreenInteractors(
    internal val context: Context,
    private val authRepository: AuthFacade,
    private val autoEndTimer: AutoEndTimer,
    internal val sensorSource: AnalyticsTracker,
    internal val settingsRepository: LocationRepository,
    private val remoteConfig: RemoteConfig,
    internal val rideManager: RideManager,
    private val tracker: ChartUtils,
    private val bikeRepository: BikeRepository,
    internal val userPreferencesRepository: UserPreferencesRepository,
    private val statsRepository: DeviceInfoRepository,
) : ActionFlowHandler<RideAction, MapUiState> {

    /**
     * Set to true only by MapLoaded and never reset here. Readers take its value at the moment they
     * run and do not collect it, so a later Pause does not re-emit earlier team-profile,
     * foreground or ride-stopped results.
     */
    internal val stoppedFlow = MutableStateFlow(false)

    /**
     * StopRide, ResumeRide and MapLoaded do their work as soon as processAction is called, before
     * anyone collects, and return a flow that completes without emitting. The `flow {}` branches
     * do nothing until collected, and emit nothing unless the helper they call emits into the
     * collector.
     */
    override fun processAction(action: RideAction): Flow<MapUiState> {
        return when (action) {
            // A new ride is named after the time of day it starts.
            is RideAction.StartRide -> flow<MapUiState> {
                // OffsetDateTime.now() is read when the flow is collected, not when the action is
                // received, so a late collector names the ride after a later time.
                rideManager.trackScreen(
                    RideStartSource.InApp(action.cta),
                    tracker.getRideTitle(null, OffsetDateTime.now(), action.context),
                )
            }

            is RideAction.StopRide -> {
                // The call happens at once, even if the returned flow is never collected;
                // emptyFlow completes with no state.
                rideManager.trackEvent(PauseSource.Manual(action.cta))
                emptyFlow()
            }

            is RideAction.EndRide -> flow<MapUiState> { RecordScreenEndRideCoroutine(this@RecordScreenInteractors, action)(autoSave = false) }

            is RideAction.ResumeRide -> {
                // As with StopRide, this runs on the call itself, not on collection.
                rideManager.trackSetting(ResumeSource.Manual(action.cta))
                emptyFlow()
            }

            is RideAction.DiscardRide -> flow<MapUiState> {
                // Emits no state of its own; only the side effect runs, once per collection.
                rideManager.discardRide(action.cta)
            }

            is RideAction.SaveRide -> flow<MapUiState> {
                // Emits no state of its own; collecting this flow twice would call saveRide twice.
                rideManager.saveRide(action.cta)
            }

            // The picked layer is stored; the stored layer's flow shows it (getResultFlow).
            is RideAction.MapLayerSelected -> flow<MapUiState> { userPreferencesRepository.setMapLayer(action.mapLayer) }

            is RideAction.RecordingStatClicked -> flowOf(MapUiState.NavigateToRecordingStats(action.statPosition))

            // Following is turned off at once; it is turned on only once fine location is granted.
            is RideAction.ToggleFollowLocation -> flow<MapUiState> { RecordScreenLocationCoroutine(this@RecordScreenInteractors, action).run(this) }

            is RideAction.LaunchSystemSettings -> flow<MapUiState> {
                // Uses the action's context, not the injected one, to open the settings screen.
                openAppSettings(action.context)
            }

            // The dialogs' dismissals clear the dialog.
            RideAction.Reset, RideAction.Dismiss -> flowOf(MapUiState.DefaultStateD)

            // The map has loaded: the locations held back for it pass (LocationFlowCollector).
            RideAction.MapLoaded -> {
                // Setting true again when it is already true has no effect, since a StateFlow does
                // not re-emit an equal value. So repeated MapLoaded actions are harmless.
                stoppedFlow.value = true
                emptyFlow()
            }

            // The map's buttons: the layer sheet opened and closed, the compass turns the map north,
            // full screen toggles the map's size, ride settings opens them.
            RideAction.MapOptionsClicked -> flowOf(MapUiState.DefaultStateH)
            RideAction.CloseDrawer -> flowOf(MapUiState.DefaultStateI)
            RideAction.CompassClicked -> flowOf(MapUiState.DefaultStateO)
            RideAction.FullScreenClicked -> flowOf(MapUiState.DefaultStateX)
            RideAction.RideSettingsClicked -> flowOf(MapUiState.DefaultStateS)

            // The smart control chip opens smart control; a touch on the map while it follows (and the
            // precise-location prompt's Close) turns following off.
            RideAction.Skip -> flowOf(MapUiState.DefaultStateL)
            // Back is handled by RecordScreenActionCoroutine, which is handed this instance so it
            // can reach the internal fields.
            RideAction.Back -> flow<MapUiState> { RecordScreenActionCoroutine(this@RecordScreenInteractors).run() }
        }
    }

    /**
     * Every action gets index 1, whatever its type.
     */
    override fun indexOf(action: RideAction): Int {
        return 1
    }

    /**
     * Each call builds new flows, along with new firstLocation and lastFollowState holders, so two
     * calls never share location state. merge collects all sources at the same time, and the order
     * between their emissions is not fixed.
     */
    override fun getResultFlow(): Flow<MapUiState> {
        // The user's units become a UnitSystem, which the grid uses both to convert values and to
        // format them.
        val unitSystemFlow = authRepository.usersRepository.units
            .map { units -> units.toUnitSystem() }

        // combine waits for every source to emit before producing a grid. onStart(null) lets the
        // grid appear before any bike arrives. distinctUntilChanged avoids recomputing the grid
        // when the same bike arrives again.
        val bikeFlow = bikeRepository.observeBikeEntities()
            .onStart { emit(null) }
            .distinctUntilChanged()
        // The grid is rebuilt whenever any of the four sources emits. For example, each new
        // metrics sample yields a fresh RecordingStats with all six cells recomputed.
        val rideStats = combine(
            unitSystemFlow,
            rideManager.metrics,
            userPreferencesRepository.recordingStatsFlow,
            bikeFlow,
        ) { units, stats, recordingStats, bike ->
            val firstValue = metricValue(stats, recordingStats.firstMetric, units, bike)
            // Every cell is built the same way: metricValue takes the raw value and converts it,
            // then that metric's format turns it into text. If two cells choose the same metric,
            // they show the same text.
            val secondValue = metricValue(stats, recordingStats.secondMetric, units, bike)
            val thirdValue = metricValue(stats, recordingStats.thirdMetric, units, bike)
            val fourthValue = metricValue(stats, recordingStats.fourthMetric, units, bike)
            val fifthValue = metricValue(stats, recordingStats.fifthMetric, units, bike)
            val sixthValue = metricValue(stats, recordingStats.sixthMetric, units, bike)
            // The cells keep the order of the first to sixth metrics in the recording-stats
            // preference.
            MapUiState.RecordingStats(
                StatsGrid(
                    recordingStats.firstMetric.format(firstValue, units),
                    recordingStats.secondMetric.format(secondValue, units),
                    recordingStats.thirdMetric.format(thirdValue, units),
                    recordingStats.fourthMetric.format(fourthValue, units),
                    recordingStats.fifthMetric.format(fifthValue, units),
                    recordingStats.sixthMetric.format(sixthValue, units),
                )
            )
        }

        // Each recording state is passed on unchanged, wrapped for the screen.
        val recordingStateFlow = rideManager.observeRecordingState()
            .map { MapUiState.RideRecorderState(it) }

        // Only ON_START and ON_RESUME pass the filter. Returning from the background usually gives
        // both, so the permissions are checked twice.
        val lifecycleEventFlow = MainLifecycleObserver.lifecycleEventFlow
            .filter { it == Lifecycle.Event.ON_START || it == Lifecycle.Event.ON_RESUME }
            // The screen comes after MainActivity's resume, whose event no later collector sees: checked at once too.
            .onStart { emit(Lifecycle.Event.ON_RESUME) }
        // The location permissions may change while the app is in the background
        val locationPermissionIsGranted = lifecycleEventFlow.mapLatest {
            // mapLatest drops a check that is still running when a newer event arrives. Example:
            // the user revokes fine location in system settings and comes back; the next event
            // emits a state with isFineLocationGranted false. Both checks use the injected
            // context.
            MapUiState.LocationPermissionIsGranted(
                isFineLocationGranted = PermissionManager.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION),
                isCoarseLocationGranted = PermissionManager.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION),
            )
        }

        // Each remaining-time value from the auto-end timer is passed on as it arrives.
        val autoEndTimerFlow = autoEndTimer.remainingTime
            .map { MapUiState.AutoEndUpdate(it) }

        // Each collection of bikeFlow starts with its own null, so this first emits
        // TurboConnected(false), then true once a non-null bike arrives. bikeFlow is collected
        // here and again in rideStats.
        val bikeConnectionFlow = bikeFlow.map { MapUiState.TurboConnected(it != null) }
        // Emits the stored layer, including the one set by MapLayerSelected.
        val mapLayerFlow = userPreferencesRepository.mapLayerFlow.map { MapUiState.MapLayerUpdate(it) }
        // Follow state comes straight from the stored preference; ToggleFollowLocation changes it
        // there.
        val followFlow = userPreferencesRepository.followLocationFlow.map { MapUiState.SetIsFollowingLocation(it) }
        // The route the ride under way has recorded, drawn on the map.
        val routeTraceFlow = rideManager.routeTrace().map { MapUiState.RouteTrace(it) }
        // The map starts at the last known location; the phone's locations (with a location permission, once the
        // map has loaded) move it, and the camera on the first one and while following (zoom 15 with fine location).
        val lastKnownLocationFlow = flow { LastKnownLocationCollector(this@RecordScreenInteractors)(this) }
        // firstLocation starts true and lastFollowState starts false. Both live for the whole
        // result flow and are passed to every MapAndCameraUpdatesLambda call, so any change made
        // during one location is seen by the next.
        val firstLocation = Ref.BooleanRef().apply { element = true }
        val lastFollowState = Ref.BooleanRef()
        // Each new permission state cancels the previous LocationFlatMapJob and starts another,
        // passing true when either permission is granted. Null locations are dropped. combine then
        // pairs each location with the follow preference, waiting for both to emit; a change in
        // follow re-emits the last location with the new value.
        val locationFlow = locationPermissionIsGranted
            .flatMapLatest { flow { LocationFlatMapJob(this@RecordScreenInteractors).run(this, it.isFineLocationGranted || it.isCoarseLocationGranted) } }
            .filterNotNull()
            .combine(userPreferencesRepository.followLocationFlow) { location, follow -> location to follow }
            .transform<Pair<Location, Boolean>, MapUiState?> { (location, follow) ->
                val zoom = if (PermissionManager.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) 15f else 13f
                // Zoom is rechecked for every location: 15f with fine location, otherwise 13f. The
                // lambda may emit null, which the next filterNotNull removes.
                MapAndCameraUpdatesLambda(location, follow, firstLocation, lastFollowState, zoom)(this)
            }
            .filterNotNull()

        // The battery badge, which carries the smart control chip, shows the connected bike's state of charge; the chip
        // shows while the smart control flag is on, with the bike's smart control status.
        val stateOfChargeFlow = DatabaseEventFlow(bikeRepository.observeSelectedBike()).flatMapLatest {
            // Only Connected values of the selected bike pass DatabaseEventFlow; each one cancels
            // the previous state-of-charge flow and starts a new one. ScreenEventTypeFlow keeps
            // only Resource.Success values, and its type is Success<*>, so the cast is needed to
            // give ResultMappingFlow a Resource<BatteryStateOfCharge> flow.
            @Suppress("UNCHECKED_CAST")
            ResultMappingFlow(ScreenEventTypeFlow(bikeRepository.bikeApi.getSystemStateOfCharge()) as Flow<Resource<BatteryStateOfCharge>>)
        }
        // Each flag value cancels the previous inner flow. When enabled, status updates are merged
        // with one SmartControlFeature(true). When disabled, only SmartControlFeature(false) is
        // emitted and the status is no longer collected.
        val smartControlFlow = remoteConfig.observeFeature(FeatureFlag.TuneSmartControlFeature).flatMapLatest { enabled ->
            merge(if (enabled) MappedResultFlow(bikeRepository.bikeApi.observeStatus()) else emptyFlow(), flowOf(MapUiState.SmartControlFeature(enabled)))
        }

        // All twelve sources run at once. One that completes does not stop the others, but an
        // exception in any of them cancels the whole merged flow.
        return merge(
            rideStats,
            recordingStateFlow,
            locationPermissionIsGranted,
            autoEndTimerFlow,
            bikeConnectionFlow,
            mapLayerFlow,
            followFlow,
            routeTraceFlow,
            lastKnownLocationFlow,
            locationFlow,
            stateOfChargeFlow,
            smartControlFlow,
        )
    }

    /**
     * The result is Any?: a number, a String for AssistMode, or null when the stat is missing.
     * That value goes straight to the metric's format. Lengths and speeds are converted as value ×
     * metres factor ÷ target unit factor; when the target is the metres unit, the factors cancel
     * and the value passes unchanged.
     */
    private fun metricValue(
        stats: RideManagerData,
        metric: RecordingStat,
        units: UnitSystem,
        bike: Bike?,
    ): Any? = metric.let { currentMetric ->
        when (currentMetric) {
            // Shows nothing unless a bike is selected.
            RecordingStat.AssistMode -> stats.assistMode
                ?.toInt()
                ?.takeIf { bike != null }
                ?.toString()

            // Values without a unit choice, such as battery, cadence, calories and power, are
            // passed on unconverted.
            RecordingStat.BikeBattery -> stats.batteryStateOfCharge

            RecordingStat.Cadence -> stats.cadence

            RecordingStat.AvgCadence -> stats.averageCadence

            RecordingStat.CaloriesBurned -> stats.caloriesInKiloCalories

            // A null distance stays null through both `let` steps; the target unit is
            // units.distanceUnit.
            RecordingStat.Distance -> stats.distanceInMeters
                ?.let { LengthUnit.Meters.meterConversionFactor * it }
                ?.let { it / units.distanceUnit.meterConversionFactor }

            // The time stats are formatted from seconds (h:mm:ss).
            RecordingStat.TotalTime -> stats.elapsedTimeInMilliSeconds?.div(1000)

            // Moving time uses the same division as total time, so both cells format from seconds.
            RecordingStat.MovingTime -> stats.movingTimeInMilliSeconds?.div(1000)

            // The three elevation stats use units.elevationUnit, not distanceUnit, so elevation
            // and distance can be shown in different units.
            RecordingStat.Elevation -> stats.elevationInMeters
                ?.let { LengthUnit.Meters.meterConversionFactor * it }
                ?.let { it / units.elevationUnit.meterConversionFactor }

            RecordingStat.ElevationGain -> stats.elevationGainInMeters
                ?.let { LengthUnit.Meters.meterConversionFactor * it }
                ?.let { it / units.elevationUnit.meterConversionFactor }

            RecordingStat.ElevationLoss -> stats.elevationLossInMeters
                ?.let { LengthUnit.Meters.meterConversionFactor * it }
                ?.let { it / units.elevationUnit.meterConversionFactor }

            RecordingStat.MotorPower -> stats.motorPower

            RecordingStat.RiderPower -> stats.power

            RecordingStat.AvgRiderPower -> stats.averagePower

            // Speeds are converted like lengths, but with meterPerSecondConversionFactor and
            // units.speedUnit.
            RecordingStat.Speed -> stats.speedInMetersPerSecond
                ?.let { SpeedUnit.MetersPerSecond.meterPerSecondConversionFactor * it }
                ?.let { it / units.speedUnit.meterPerSecondConversionFactor }

            RecordingStat.AvgSpeed -> stats.averageSpeedInMetersPerSecond
                ?.let { SpeedUnit.MetersPerSecond.meterPerSecondConversionFactor * it }
                ?.let { it / units.speedUnit.meterPerSecondConversionFactor }

            RecordingStat.MaxSpeed -> stats.maxSpeedInMetersPerSecond
                ?.let { SpeedUnit.MetersPerSecond.meterPerSecondConversionFactor * it }
                ?.let { it / units.speedUnit.meterPerSecondConversionFactor }

            // The clock passes raw epoch milliseconds; turning them into a time of day is left to
            // format.
            RecordingStat.Clock -> stats.timeOfDayInEpochMillis
        }
    }

    /**
     * Already granted calls the granted callback directly; a request's answer is handled below; a
     * rationale is not shown.
     */
    suspend fun requestPermissionNoRationale(
        context: Context,
        permission: String,
        onPermissionGranted: suspend () -> Unit,
        onPermissionPermanentlyDenied: suspend () -> Unit,
    ) {
        // requestPermission is called with PermissionManager as the receiver scope. Any outcome
        // other than AlreadyGranted or a CallbackResult falls to `else`, and neither callback
        // runs.
        when (val outcome = with(PermissionManager) { context.requestPermission(permission) }) {
            PermissionManager.PermissionOutcome.AlreadyGranted -> onPermissionGranted()
            is CallbackResult -> handleCallbackResult(outcome, onPermissionGranted, onPermissionPermanentlyDenied)
            else -> Unit
        }
    }

    /**
     * The three checks compare one value against three constants, so at most one branch acts.
     * Denied runs neither callback; PermanentlyDenied runs only its own.
     */
    private suspend fun handleCallbackResult(callbackResult: CallbackResult, onPermissionGranted: suspend () -> Unit, onPermissionPermanentlyDenied: suspend () -> Unit) {
        if (callbackResult == CallbackResult.PermanentlyDenied) {
            onPermissionPermanentlyDenied()
        }

        if (callbackResult == CallbackResult.Denied) {
            // Nothing to do
        }

        if (callbackResult == CallbackResult.Granted) {
            onPermissionGranted()
        }
    }


    /**
     * Passes only ON_RESUME; other events and null are dropped. Each collect wraps the downstream
     * collector in a new filter.
     */
    class ResumeEventFlow(private val upstream: Flow<Lifecycle.Event?>) :
        Flow<Lifecycle.Event?> {
        override suspend fun collect(collector: FlowCollector<Lifecycle.Event?>) {
            upstream.collect(ResumeEventFilter(collector))
        }

        private class ResumeEventFilter(private val downstream: FlowCollector<Lifecycle.Event?>) :
            FlowCollector<Lifecycle.Event?> {
            override suspend fun emit(value: Lifecycle.Event?) {
                if (value == Lifecycle.Event.ON_RESUME) {
                    downstream.emit(value)
                }
            }
        }
    }

    /**
     * Keeps only Resource.Success values; any other value, null included, is dropped.
     */
    class ScreenEventTypeFlow(private val upstream: Flow<Any?>) :
        Flow<Resource.Success<*>> {
        override suspend fun collect(collector: FlowCollector<Resource.Success<*>>) {
            upstream.collect(ScreenEventTypeFilter(collector))
        }

        private class ScreenEventTypeFilter(private val downstream: FlowCollector<Resource.Success<*>>) :
            FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                if (value is Resource.Success<*>) {
                    downstream.emit(value)
                }
            }
        }
    }

    /**
     * Keeps only BikeConnectionState.Connected values; any other state and null are dropped.
     */
    class DatabaseEventFlow(private val upstream: Flow<Any?>) :
        Flow<BikeConnectionState.Connected> {
        override suspend fun collect(collector: FlowCollector<BikeConnectionState.Connected>) {
            upstream.collect(DatabaseEventFilter(collector))
        }

        private class DatabaseEventFilter(private val downstream: FlowCollector<BikeConnectionState.Connected>) :
            FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                if (value is BikeConnectionState.Connected) {
                    downstream.emit(value)
                }
            }
        }
    }

    /**
     * Filters exactly as DatabaseEventFlow does, keeping only Connected values.
     */
    class BikeEventFlow(private val upstream: Flow<Any?>) :
        Flow<BikeConnectionState.Connected> {
        override suspend fun collect(collector: FlowCollector<BikeConnectionState.Connected>) {
            upstream.collect(BikeEventFilter(collector))
        }

        private class BikeEventFilter(private val downstream: FlowCollector<BikeConnectionState.Connected>) :
            FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                if (value is BikeConnectionState.Connected) {
                    downstream.emit(value)
                }
            }
        }
    }

    /**
     * Passes a count on only while ShowRecordingStatHintFeature is on and the count is below 3.
     * For example, 0, 1 and 2 pass while 3 is dropped.
     */
    class RetryCountFlow(
        private val upstream: Flow<Int>,
        private val remoteConfig: RemoteConfig,
    ) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect(RetryCountFilter(collector, remoteConfig))
        }

        private class RetryCountFilter(
            private val downstream: FlowCollector<Int>,
            private val remoteConfig: RemoteConfig,
        ) : FlowCollector<Int> {
            override suspend fun emit(value: Int) {
                // The flag is read afresh for every value, since first() collects one value and
                // then stops. The flag is read before the count test, so it is read even for
                // counts of 3 or more.
                if (remoteConfig.observeFeature(RemoteConfig.FeatureFlag.ShowRecordingStatHintFeature)
                        .first() && value < 3
                ) {
                    downstream.emit(value)
                }
            }
        }
    }

    /**
     * Maps every RecordingState to a RideRecorderState; nothing is dropped.
     */
    class RideItemFlow(private val upstream: Flow<RecordingState?>) :
        Flow<MapUiState.RideRecorderState?> {
        override suspend fun collect(collector: FlowCollector<MapUiState.RideRecorderState?>) {
            upstream.collect(RideItemMapper(collector))
        }

        private class RideItemMapper(private val downstream: FlowCollector<MapUiState.RideRecorderState?>) :
            FlowCollector<RecordingState?> {
            override suspend fun emit(value: RecordingState?) {
                // A null state passes on as null.
                downstream.emit(value?.let { MapUiState.RideRecorderState(it) })
            }
        }
    }

    class StatsGridFlatMapper(private val statsGridAnimation: Flow<Boolean?>) {
        // Every incoming lifecycle event switches to the stats grid animation flow
        suspend operator fun invoke(
            collector: FlowCollector<Boolean?>,
            value: Lifecycle.Event?,
        ) {
            // The value is never read, so every event gives the same output. The call suspends
            // until statsGridAnimation completes.
            statsGridAnimation.collect(collector)
        }
    }

    /**
     * Feeds the smart control status into smartControlFlow; MappedResultCollector does the
     * mapping.
     */
    private class MappedResultFlow(private val upstream: Flow<ActivityState?>): Flow<MapUiState.SmartControlStatusUpdate> {
        override suspend fun collect(collector: FlowCollector<MapUiState.SmartControlStatusUpdate>) {
            upstream.collect(MappedResultCollector(collector))
        }
    }
    private class MappedResultCollector(
        private val downstream: FlowCollector<MapUiState.SmartControlStatusUpdate>
    ): FlowCollector<ActivityState?> {
        override suspend fun emit(value: ActivityState?) {
            // Null statuses are dropped; every non-null one becomes a SmartControlStatusUpdate.
            value?.let { downstream.emit(MapUiState.SmartControlStatusUpdate(it)) }
        }
    }
}
