package com.dorsavia.android.ui.viewmodels

import analytics.AnalyticsTracker
import android.Manifest
import android.content.Context
import androidx.lifecycle.Lifecycle
import app.bike.ActivityState
import app.bike.Resource
import charts.ChartUtils
import com.dorsavia.android.RemoteConfig
import com.dorsavia.android.RemoteConfig.FeatureFlag
import com.dorsavia.android.connectedbike.AutoEndTimer
import com.dorsavia.android.repositories.UserPreferencesRepository
import com.dorsavia.android.ui.composables.record.RecordScreen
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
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
import kotlinx.coroutines.flow.transformLatest


/**
 * Handles the actions of the record screen and provides its result flows.
 */
class RecordScreenInteractors(
    private val context: Context,
    private val authRepository: AuthFacade,
    private val autoEndTimer: AutoEndTimer,
    private val sensorSource: AnalyticsTracker,
    private val settingsRepository: LocationRepository,
    private val remoteConfig: RemoteConfig,
    private val rideManager: RideManager,
    private val tracker: ChartUtils,
    private val bikeRepository: BikeRepository,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val statsRepository: DeviceInfoRepository,
) : ActionFlowHandler<RideAction, RecordScreenAction> {

    /**
     * Read once at construction, so every metric lookup and charge subscription uses the same
     * bikeMetrics instance.
     */
    private val bikeMetrics = bikeRepository.bikeMetrics
    /**
     * Set to true only by Pause and never reset here. Readers take its value at the moment they
     * run and do not collect it, so a later Pause does not re-emit earlier team-profile,
     * foreground or ride-stopped results.
     */
    private val stoppedFlow = MutableStateFlow(false)

    override fun processAction(action: RideAction): Flow<RecordScreenAction> {
        return when (action) {
            is RideAction.StartRide -> flow<RecordScreenAction> {
                rideManager.startRide(action.bikeId)
            }

            is RideAction.StopRide -> {
                // Records a manual pause with its CTA. Nothing is returned to the screen.
                rideManager.trackEvent(PauseSource.Manual(action.cta))
                emptyFlow()
            }

            is RideAction.EndRide -> remoteConfig.observeFeature(FeatureFlag.TuneSmartControlFeature)
                .take(1)
                .onEach { isSmartControlEnabled -> rideManager.endRide(action.rideId, isSmartControlEnabled) }
                .map { RecordScreenAction.EndRideResult(resultValue = it) }

            is RideAction.ResumeRide -> {
                // Records a manual resume with its CTA. Nothing is returned to the screen.
                rideManager.trackSetting(ResumeSource.Manual(action.cta))
                emptyFlow()
            }

            is RideAction.DiscardRide -> flow<RecordScreenAction> {
                rideManager.discardRide(action.rideId)
            }

            is RideAction.SaveRide -> flow<RecordScreenAction> {
                rideManager.saveRide(action.rideName)
            }

            is RideAction.Reset -> flowOf(RecordScreenAction.ResetResult)

            is RideAction.MapLayerSelected -> flow { emit(RecordScreenAction.MapLayerSelectedResult(action.mapLayerSelectorState)) }

            RideAction.Close -> flowOf(RecordScreenAction.CloseResult)

            RideAction.Back -> flowOf(RecordScreenAction.BackResult)

            is RideAction.SelectMetric -> flow<RecordScreenAction> {
                userPreferencesRepository.setRecordingMetric(action.position, action.metric)
            }

            RideAction.Refresh -> flow { emit(RecordScreenAction.RefreshResult) }

            // The result is true when fine location is not yet granted, meaning the request is
            // still needed.
            RideAction.RequestLocationPermission -> flowOf(
                RecordScreenAction.RequestLocationPermissionResult(
                    !PermissionManager.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                )
            )

            RideAction.LaunchSystemSettings -> flowOf(RecordScreenAction.LaunchSystemSettingsResult)

            is RideAction.RequestPermission -> flow {
                requestPermissionNoRationale(
                    context = action.context,
                    permission = action.permission,
                    onPermissionGranted = { emit(RecordScreenAction.PermissionGranted(action.permission)) },
                    onPermissionPermanentlyDenied = { emit(RecordScreenAction.PermissionPermanentlyDenied(action.permission)) },
                )
            }

            // Cancels the auto-end countdown without emitting a result.
            RideAction.DismissAutoEnd -> flow<RecordScreenAction> {
                autoEndTimer.cancel()
            }

            RideAction.DismissDialog -> flowOf(RecordScreenAction.DismissDialogResult)

            // Only marks the ride as stopped. Later reads of stoppedFlow see the new value.
            RideAction.Pause -> {
                stoppedFlow.value = true
                emptyFlow()
            }

            RideAction.Cancel -> flowOf(RecordScreenAction.CancelResult)

            is RideAction.ChangeRideType -> flow<RecordScreenAction> {
                rideManager.setRideType(action.rideType)
            }
        }
    }

    override fun indexOf(action: RideAction): Int {
        return 1
    }

    override fun getResultFlow(): Flow<RecordScreenAction> {
        val resumeEventFlow = rideManager.observeSamples()
            .map { RecordScreenAction.RecordSessionStarted(it) }

        val unitSystemFlow = authRepository.usersRepository.unitsFlow
            .map { units -> UnitSystem.from(units) }

        // combine waits for every source to emit before producing a grid. onStart(null) lets the
        // grid appear before any bike state arrives. distinctUntilChanged avoids recomputing the
        // grid when the same bike, or repeated non-connected states, arrive.
        val rideStats = combine(
            unitSystemFlow,
            rideManager.metrics,
            userPreferencesRepository.recordingStatsFlow,
            bikeRepository.observeBikeEntities()
                .map { (it as? BikeConnectionState.Connected)?.bike }
                .onStart { emit(null) }
                .distinctUntilChanged(),
        ) { units, stats, recordingStats, bike ->
            val firstValue = metricValue(stats, recordingStats.firstMetric, units, bike)
            val secondValue = metricValue(stats, recordingStats.secondMetric, units, bike)
            val thirdValue = metricValue(stats, recordingStats.thirdMetric, units, bike)
            val fourthValue = metricValue(stats, recordingStats.fourthMetric, units, bike)
            val fifthValue = metricValue(stats, recordingStats.fifthMetric, units, bike)
            val sixthValue = metricValue(stats, recordingStats.sixthMetric, units, bike)
            RecordScreenAction.RideStatsResult(
                RideStatsGrid(
                    recordingStats.firstMetric.format(firstValue, units),
                    recordingStats.secondMetric.format(secondValue, units),
                    recordingStats.thirdMetric.format(thirdValue, units),
                    recordingStats.fourthMetric.format(fourthValue, units),
                    recordingStats.fifthMetric.format(fifthValue, units),
                    recordingStats.sixthMetric.format(sixthValue, units),
                )
            )
        }

        val recordingStateFlow = rideManager.observeRecordingState()
            .map { RecordScreenAction.RecordingStateResult(it) }
        val connectionStateFlow = userPreferencesRepository.connectionStateFlow
            .map { RecordScreenAction.ConnectionStateResult(it) }

        val lifecycleEventFlow = MainLifecycleObserver.lifecycleEvents
            .filter { it == Lifecycle.Event.ON_START || it == Lifecycle.Event.ON_RESUME }
        // The location permissions may change while the app is in the background
        val locationPermissionIsGranted = lifecycleEventFlow.mapLatest {
            RecordScreenAction.LocationPermissionIsGranted(
                isGranted = PermissionManager.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION),
                isCoarseGranted = PermissionManager.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION),
            )
        }

        val autoEndTimerFlow = autoEndTimer.remainingTime
            .map { RecordScreenAction.AutoEndTimerResult(it) }

        // Kept as one reference, but each derived flow collects it separately, so the repository
        // is subscribed once per use.
        val bikeEntities = bikeRepository.observeBikeEntities()
        val bikeConnectionFlow = bikeEntities
            .map { state -> RecordScreenAction.BikeConnectionResult(state, autoEndTimer.isRunning) }

        // Only Connected states subscribe to the charge flow. Each new one replaces the previous
        // subscription, and readings without a percentage are dropped.
        val stateOfChargeFlow = bikeEntities
            .filterIsInstance<BikeConnectionState.Connected>()
            .flatMapLatest { bikeMetrics.turboWrapper.stateOfChargeFlow() }
            .mapNotNull { it.percentage }
            .map { RecordScreenAction.StateOfChargeResult(it) }

        // Every time the stats grid is shown, its animation counter is increased once
        val statsGridAnimation = userPreferencesRepository.statsGridAnimationCount
            .take(1)
            .onEach { count -> userPreferencesRepository.setStatsGridAnimationCount(count + 1) }
            .map { count -> count < remoteConfig.statsGridAnimationLimit }
            .map { RecordScreenAction.StatsGridAnimation(it) }

        // flatMapLatest starts a fresh single-read collection on each ON_START, which increments
        // the count again.
        val statsGridAnimationOnStart = lifecycleEventFlow
            .filter { it == Lifecycle.Event.ON_START }
            .flatMapLatest { statsGridAnimation }

        // Each Connected state restarts the feature observation. The stopped flag is read only
        // when the feature flag emits.
        val teamProfileFlow = bikeEntities
            .filterIsInstance<BikeConnectionState.Connected>()
            .flatMapLatest {
                remoteConfig.observeFeature(FeatureFlag.TuneTeamProfileFeature)
                    .transformLatest { isEnabled ->
                        emit(RecordScreenAction.TeamProfileResult(isEnabled && !stoppedFlow.value))
                    }
            }

        // Reads the stopped flag only when a foreground event arrives.
        val foregroundFlow = MainLifecycleObserver.foregroundEvents
            .transformLatest { isForeground -> emit(isForeground && !stoppedFlow.value) }
        val keepScreenOnFlow = userPreferencesRepository.keepScreenOnFlow
        val keepScreenOnResults = keepScreenOnFlow
            .map { RecordScreenAction.KeepScreenOnResult(it) }
        // These flags are local to each getResultFlow call, so every new collection skips its own
        // first combined pair. Both are cleared together, so after the first pair every change
        // emits.
        var isFirstForegroundEvent = true
        var isFirstKeepScreenOnEvent = true
        // The first combined value only repeats the initial state, so it is skipped
        val keepScreenOnChanges = combine(foregroundFlow, keepScreenOnFlow) { isForeground, keepScreenOn ->
            isForeground to keepScreenOn
        }
            .flatMapLatest { (isForeground, keepScreenOn) ->
                if (isFirstForegroundEvent && isFirstKeepScreenOnEvent) {
                    isFirstForegroundEvent = false
                    isFirstKeepScreenOnEvent = false
                    emptyFlow()
                } else {
                    // The screen stays on only while the app is in the foreground, the ride is not
                    // stopped and the preference is enabled.
                    flowOf(RecordScreenAction.KeepScreenOnResult(isForeground && keepScreenOn))
                }
            }

        // Each source is collected on its own. Results arrive in whatever order the sources
        // produce them, so the receiver must not depend on ordering between result types.
        return merge(
            resumeEventFlow,
            rideStats,
            recordingStateFlow,
            connectionStateFlow,
            locationPermissionIsGranted,
            autoEndTimerFlow,
            bikeConnectionFlow,
            stateOfChargeFlow,
            merge(
                keepScreenOnResults,
                keepScreenOnChanges,
                flow { emit(RecordScreenAction.RideStoppedResult(stoppedFlow.value)) },
            ),
            statsGridAnimation,
            statsGridAnimationOnStart,
            teamProfileFlow,
        )
    }

    private fun metricValue(
        stats: RideManagerData,
        metric: RideMetric,
        units: UnitSystem,
        bike: Bike?,
    ): Any? = metric.let { currentMetric ->
        when (currentMetric) {
            // Shows nothing unless a bike is connected. The assist mode is truncated to Int before
            // it is mapped to a level and its display string.
            RideMetric.BIKE_ASSIST_LEVEL -> stats.assistMode
                ?.toInt()
                ?.takeIf { bike != null }
                ?.let { bikeMetrics.assistLevelFor(it) }
                ?.let { context.getString(it.displayStrId) }

            RideMetric.BatteryStateOfCharge -> stats.batteryStateOfCharge

            RideMetric.Cadence -> stats.cadence

            RideMetric.AverageCadence -> stats.averageCadence

            RideMetric.Calories -> stats.caloriesInKiloCalories

            // Converts to meters and then into the user's distance unit. For example, 5000 m with
            // a unit whose factor is 1000 gives 5.0. A null source value stays null.
            RideMetric.Distance -> stats.distanceInMeters
                ?.let { LengthUnit.Meters.meterConversionFactor * it }
                ?.let { it / units.distanceUnit.meterConversionFactor }

            // The time stats are formatted from seconds (h:mm:ss).
            RideMetric.ElapsedTime -> stats.elapsedTimeInMilliSeconds?.div(1000)

            RideMetric.MovingTime -> stats.movingTimeInMilliSeconds?.div(1000)

            // Same conversion as distance, but uses the elevation unit.
            RideMetric.Elevation -> stats.elevationInMeters
                ?.let { LengthUnit.Meters.meterConversionFactor * it }
                ?.let { it / units.elevationUnit.meterConversionFactor }

            RideMetric.ElevationGain -> stats.elevationGainInMeters
                ?.let { LengthUnit.Meters.meterConversionFactor * it }
                ?.let { it / units.elevationUnit.meterConversionFactor }

            RideMetric.ElevationLoss -> stats.elevationLossInMeters
                ?.let { LengthUnit.Meters.meterConversionFactor * it }
                ?.let { it / units.elevationUnit.meterConversionFactor }

            RideMetric.MotorPower -> stats.motorPower

            RideMetric.Power -> stats.power

            RideMetric.AveragePower -> stats.averagePower

            // Converts to m/s and then divides by the user's speed unit factor. A null source
            // value stays null.
            RideMetric.Speed -> stats.speedInMetersPerSecond
                ?.let { SpeedUnit.MetersPerSecond.meterPerSecondConversionFactor * it }
                ?.let { it / units.speedUnit.meterPerSecondConversionFactor }

            RideMetric.AverageSpeed -> stats.averageSpeedInMetersPerSecond
                ?.let { SpeedUnit.MetersPerSecond.meterPerSecondConversionFactor * it }
                ?.let { it / units.speedUnit.meterPerSecondConversionFactor }

            RideMetric.MaxSpeed -> stats.maxSpeedInMetersPerSecond
                ?.let { SpeedUnit.MetersPerSecond.meterPerSecondConversionFactor * it }
                ?.let { it / units.speedUnit.meterPerSecondConversionFactor }

            RideMetric.TimeOfDay -> stats.timeOfDayInEpochMillis
        }
    }

    /**
     * A Granted status calls the granted callback directly. NotGranted triggers a request. A
     * status that is already a CallbackResult is handled without asking again.
     */
    suspend fun requestPermissionNoRationale(
        context: Context,
        permission: String,
        onPermissionGranted: suspend () -> Unit,
        onPermissionPermanentlyDenied: suspend () -> Unit,
    ) {
        val permissionStatus = PermissionManager.checkPermissionStatus(context, permission)

        if (permissionStatus == PermissionManager.PermissionStatus.Granted) {
            onPermissionGranted()
        } else if (permissionStatus is PermissionManager.PermissionStatus.NotGranted) {
            val callbackResult = PermissionManager.requestPermission(context, permission)
            handleCallbackResult(callbackResult, onPermissionGranted, onPermissionPermanentlyDenied)
        } else if (permissionStatus is CallbackResult) {
            handleCallbackResult(permissionStatus, onPermissionGranted, onPermissionPermanentlyDenied)
        }
    }

    /**
     * Exactly one branch can match. A plain Denied result calls neither callback.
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
     * Forwards only ON_RESUME; null and every other lifecycle event are dropped.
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

    class ScreenEventFlow(private val upstream: Flow<Lifecycle.Event?>) :
        Flow<Lifecycle.Event?> {
        override suspend fun collect(collector: FlowCollector<Lifecycle.Event?>) {
            upstream.collect(ScreenEventFilter(collector))
        }

        private class ScreenEventFilter(private val downstream: FlowCollector<Lifecycle.Event?>) :
            FlowCollector<Lifecycle.Event?> {
            /**
             * The route is compared on each event rather than once at collection start, so the
             * gate follows route changes while collecting.
             */
            override suspend fun emit(value: Lifecycle.Event?) {
                // Passes events only while the shared route value matches the record screen's route
                if (kotlin.reflect.jvm.internal.impl.types.d_2.P == RecordScreen.route) {
                    downstream.emit(value)
                }
            }
        }
    }

    /**
     * Narrows an untyped stream to Resource.Success values, dropping null and every other type
     * instead of failing a cast.
     */
    class ScreenEventTypeFlow(private val upstream: Flow<Any?>) :
        Flow<Resource.Success> {
        override suspend fun collect(collector: FlowCollector<Resource.Success>) {
            upstream.collect(ScreenEventTypeFilter(collector))
        }

        private class ScreenEventTypeFilter(private val downstream: FlowCollector<Resource.Success>) :
            FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                if (value is Resource.Success) {
                    downstream.emit(value)
                }
            }
        }
    }

    /**
     * Emits only Connected states; null and all other values are skipped.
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
     * This filter keeps the same rule as DatabaseEventFlow, so a change to one must be repeated in
     * the other for the two to stay alike.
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
     * Passes a retry count on only while the stat-hint feature flag is on and the count is below
     * 3, so counts 0, 1 and 2 get through and 3 or more are dropped.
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
                // The flag is read again for every count through first(), so a flag change takes
                // effect on the next value without restarting collection.
                if (remoteConfig.observeFeature(RemoteConfig.FeatureFlag.ShowRecordingStatHintFeature)
                        .first() && value < 3
                ) {
                    downstream.emit(value)
                }
            }
        }
    }

    class RideItemFlow(private val upstream: Flow<RecordingState?>) :
        Flow<MapUiState.RideRecorderState?> {
        override suspend fun collect(collector: FlowCollector<MapUiState.RideRecorderState?>) {
            upstream.collect(RideItemMapper(collector))
        }

        private class RideItemMapper(private val downstream: FlowCollector<MapUiState.RideRecorderState?>) :
            FlowCollector<RecordingState?> {
            override suspend fun emit(value: RecordingState?) {
                // Every recording state is wrapped, null included, so downstream never receives a
                // null here even though its type allows one.
                downstream.emit(MapUiState.RideRecorderState(value))
            }
        }
    }

    class StatsGridFlatMapper(private val statsGridAnimation: Flow<Boolean?>) {
        // Every incoming lifecycle event switches to the stats grid animation flow
        suspend operator fun invoke(
            collector: FlowCollector<Boolean?>,
            value: Lifecycle.Event?,
        ) {
            statsGridAnimation.collect(collector)
        }
    }

    /**
     * Wraps each upstream state, including null, in a status update one to one, so the downstream
     * sees exactly as many emissions as the upstream produces.
     */
    private class MappedResultFlow(private val upstream: Flow<ActivityState?>): Flow<MapUiState.SmartControlStatusUpdate> {
        override suspend fun collect(collector: FlowCollector<MapUiState.SmartControlStatusUpdate>) {
            upstream.collect(MappedResultCollector(collector))
        }
    }
    /**
     * Forwards on the collecting coroutine; nothing is buffered, so a slow downstream suspends the
     * upstream.
     */
    private class MappedResultCollector(
        private val downstream: FlowCollector<MapUiState.SmartControlStatusUpdate>
    ): FlowCollector<ActivityState?> {
        override suspend fun emit(value: ActivityState?) {
            downstream.emit(MapUiState.SmartControlStatusUpdate(value))
        }
    }
}
