package com.dorsavia.android.ui.viewmodels

import app.bike.BikeErrorEvent
import app.browser.CoroutineDispatchers
import app.navigation.NavigationEvent
import app.navigation.NavigationManager
import app.navigation.Screen
import app.settings.AnalyticsTracker
import com.auth0.android.jwt.JWT
import com.dorsavia.android.ConnectedTask
import com.dorsavia.android.FlowMutex
import com.dorsavia.android.RemoteConfig
import com.dorsavia.android.repositories.BikeErrorEventRepository
import com.dorsavia.android.repositories.ForcedUpgradeRepository
import com.dorsavia.android.repositories.InfoCardRepository
import com.dorsavia.android.repositories.RemoteLogFileGenerator
import com.dorsavia.android.repositories.RemoteLoggingRepository
import com.dorsavia.android.repositories.RidesRepository
import com.dorsavia.android.repositories.UserPreferencesRepository
import com.dorsavia.android.ui.composables.shared.RecordingStatus
import com.dorsavia.auth.AuthFacade
import com.dorsavia.auth.AuthState
import com.dorsavia.auth.compose.AuthNavGraphBuilder
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import com.dorsavia.hiltshared.repositories.LocationRepository
import com.dorsavia.ridemanager.RecordingState
import com.dorsavia.ridemanager.RideManager
import com.solvafen.core.oauth.AuthToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.transformLatest

/**
 * The app shell's interactors: the auth graph and session at the start, the
 * navigation manager's events, the bike's disconnect reasons, the recording state (bottom-nav
 * icon, recovery overlay, keep screen on), forced upgrades, and the background syncs.
 */
class MainInteractors(
    val authManager: AuthFacade,
    private val bikeErrorEventRepository: BikeErrorEventRepository,
    val bikeRepository: BikeRepository,
    val sharedRepository: DeviceInfoRepository,
    val eventSender: AnalyticsTracker,
    val syncRepository: ForcedUpgradeRepository,
    private val infoCardRepository: InfoCardRepository,
    locationRepository: LocationRepository,
    val navigationManager: NavigationManager,
    val remoteConfig: RemoteConfig,
    remoteLoggingRepository: RemoteLoggingRepository,
    val rideManager: RideManager,
    private val ridesRepository: RidesRepository,
    val sbcMutex: FlowMutex,
    val userPreferencesRepository: UserPreferencesRepository,
    val dispatchers: CoroutineDispatchers,
) : ActionFlowHandler<MainViewModel.ViewAction, MainViewModel.ViewResult> {

    val remoteLogFileGenerator = RemoteLogFileGenerator(remoteLoggingRepository)

    override fun processAction(action: MainViewModel.ViewAction): Flow<MainViewModel.ViewResult> = when (action) {
        // "No thanks" on the upgrade dialog, or OK on a disconnect pop-up: the dialog is cleared.
        MainViewModel.ViewAction.BackAction -> flow { mainInteractorsActionToResult2(this) }
        is MainViewModel.ViewAction.ForcedUpgradeUpdateClickedAction -> flow { MainActionToResultCoroutine(action).run() }
        // The foreground check runs on the activity's resumed flow; these actions do nothing here.
        MainViewModel.ViewAction.RetryAction, MainViewModel.ViewAction.ResumeAction,
        MainViewModel.ViewAction.PauseAction -> emptyFlow()
    }

    override fun indexOf(action: MainViewModel.ViewAction): Int = ActionFlowHandler.BLOCK_SEQUENTIAL

    override fun getResultFlow(): Flow<MainViewModel.ViewResult> {
        val authReady = MainViewModel.ViewResult.AuthReadyResult(
            authManager.authState == AuthState.Authorized,
            AuthNavGraphReference(AuthNavGraphBuilder(authManager.navigation))
        )
        val recordingState = rideManager.events
        val results = merge(
            flow {
                if (authReady.initiallyLoggedIn) LogInWithResultLambda(authReady, this@MainInteractors)(this) else emit(authReady)
            },
            // A later sign-in opens the tabs as at the start, a sign-out (or a refused session) the auth graph.
            authManager.events.drop(1).transform {
                val result = authReady.copy(initiallyLoggedIn = it == AuthState.Authorized)
                if (result.initiallyLoggedIn) LogInWithResultLambda(result, this@MainInteractors)(this) else {
                    clearDatabases()
                    clearUserPrefs()
                    emit(result)
                }
            },
            ResultToEventMapFlow(navigationManager.eventFlow),
            bikeRepository.observeSelectedBike().onEach { BikeManagementAnalyticsSuspendLambda(this).invoke(it) }
                .filterIsInstance<BikeConnectionState.Disconnected>()
                .map { MainViewModel.ViewResult.BikeDisconnectReasonResult(it.bikeDisconnectReason) },
            flow { recordingState.collect(DisplayStateMapCollector(this)) },
            RecordingStateFlow(recordingState, this),
            FilterIsInstance1Flow(combine(userPreferencesRepository.keepScreenOnEnabledFlow, recordingState, KeepScreenOnFlowLambda())),
            ForcedUpgradeFlow2(syncRepository.declinedAtFlow),
            StateFilterFlow(MainLifecycleObserver.resumedFlow.onEach { ForcedUpgradeOnForegroundLambda(syncRepository)(it) }),
            FilterIsInstance6Flow(ConsumeFlow(sharedRepository.networkStatusFlow, this)),
            flow<Unit> { ForcedUpgradeLoop(this@MainInteractors).run() },
            // The remote config's template, fetched at the start and again each hour (its own polling).
            flow<Unit> { remoteConfig.fetch() },
            flow<Unit> { coroutineScope { BikeRegistrationSyncCoroutine(this@MainInteractors).run(this) } },
            storeErrorEvents(bikeRepository.observeSelectedBike()),
            // The signed-in user's roles (the token's claim) decide the role-bound flags of the remote config.
            AuthRolesFlow(authManager.tokenFlow).onEach { remoteConfig.setOverride(it) },
            // Log files are written and uploaded while the flag is on; turning it off stops the loop.
            flow<MainViewModel.ViewResult> {
                remoteConfig.observeFeature(RemoteConfig.FeatureFlag.SendRemoteLogFilesFeature)
                    .collectLatest { RemoteLoggingFeatureFlagLambda(it, this@MainInteractors)(this) }
            },
        )
        @Suppress("UNCHECKED_CAST")
        return InitResultsFilterFlow(results) as Flow<MainViewModel.ViewResult>
    }

    /** The connected bike's error events, as its error stream gives them, are stored for its event log. */
    @Suppress("UNCHECKED_CAST")
    fun storeErrorEvents(connections: Flow<BikeConnectionState?>): Flow<Any?> =
        connections.filterIsInstance<BikeConnectionState.Connected>().transformLatest(ConnectedBikeErrorEventsLambda(this))
            .onEach { bikeErrorEventRepository.saveErrorEvents(it as List<BikeErrorEvent>) }

    /** Selects the preferred bike, which the bike layer then connects. */
    suspend fun connectPreferredBike() {
        val bike = bikeRepository.bikeDao.getPreferredBike() ?: return
        bikeRepository.bikeDao.setSelectedBike(bike.uuid)
    }

    /** A sign-out removes the user's stored bikes (with their pending operations), rides, recordings and cards. */
    private suspend fun clearDatabases() {
        bikeRepository.nuke()
        ridesRepository.rideDao.deleteAll()
        infoCardRepository.dao.deleteAllCards()
        rideManager.clearRideManagerDatabase()
    }

    /** A sign-out also clears the user's preferences (the one store that the preference repositories share). */
    private suspend fun clearUserPrefs() = userPreferencesRepository.dataStore.clear()

    class InitResultsFilterFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            upstream.collect(InitResultsFilterCollector(collector))
        }
    }

    /**
     * Passes on only values that are MainViewModel.ViewResult and silently drops everything else,
     * so upstream may carry mixed types.
     */
    class InitResultsFilterCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            val outTuple = value as Any?
            if ((outTuple is MainViewModel.ViewResult)) {
                return@emit collector.emit(
                        (outTuple as MainViewModel.ViewResult)
                        )
            } else {
                Unit
            }
            return@emit Unit
        }
    }

    class StateFilterFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            upstream.collect(StateFilterCollector(collector))
        }
    }

    /**
     * Same filtering as InitResultsFilterCollector: non-ViewResult values are discarded, never
     * forwarded.
     */
    class StateFilterCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            val outTuple = value as Any?
            if ((outTuple is MainViewModel.ViewResult)) {
                return@emit collector.emit((outTuple as MainViewModel.ViewResult))
            } else {
                Unit
            }
        }
    }

    class ResultToEventMapFlow(private val upstream: Flow<Any?>) : Flow<MainViewModel.ViewResult> {
        override suspend fun collect(collector: FlowCollector<MainViewModel.ViewResult>) {
            upstream.collect(ResultToEventMapCollector(collector))
        }
    }

    /**
     * Every upstream value must be a NavigationEvent; any other type fails the cast with
     * ClassCastException and ends collection.
     */
    class ResultToEventMapCollector(private val collector: FlowCollector<MainViewModel.ViewResult>) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            val eventAction = value as NavigationEvent
            val trueVal = when (eventAction) {
                is NavigationEvent.NavigateToScreen -> {
                    MainViewModel.ViewResult.NavigateResult(
                            eventAction.screenData
                    )
                }
                // Going back maps to clearing the dialog rather than to a navigation result.
                NavigationEvent.NavigateBack -> {
                    MainViewModel.ViewResult.ClearDialogResult
                }
                // Popping to the root is reported as a sign-out result.
                NavigationEvent.PopToRoot -> {
                    MainViewModel.ViewResult.SignedOutResult
                }
                is NavigationEvent.PopBottomSheetDialogUpTo -> {
                    MainViewModel.ViewResult.PopBottomSheetDialogUpToResult(
                            eventAction.screenData
                    )
                }
                is NavigationEvent.PopBackstackUpTo -> {
                    MainViewModel.ViewResult.PopBackstackUpToResult(
                            eventAction.screenData
                    )
                }
            }

            collector.emit(
                    (trueVal)
                    )
        }
    }

    class AuthRolesFlow(private val upstream: Flow<Any?>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            upstream.collect(AuthRolesMapCollector(collector))
        }
    }

    /**
     * Emits exactly one string per upstream value, including an empty string when the value is
     * null or its token is null.
     */
    class AuthRolesMapCollector(private val collector: FlowCollector<String>) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // For a roles claim ["a","b"] the emitted string is a,b (the names the flags and the
            // remote config compare); a missing claim gives the text "null".
            val claims = value as Any?
            // "roles" claim of the token without its surrounding brackets; empty when there is no token
            var mapToReturn = (claims as AuthToken?
                    )?.getToken().let { jwtToken ->
                        if (jwtToken == null) "" else JWT(jwtToken)
                                .claims["roles"]?.asList(String::class.java)?.joinToString(",").toString().removePrefix("[")
    }.removeSuffix("]")
            collector.emit(
                    (mapToReturn)
                    )
        }
    }

    class RecordingStateMapCollector(
        private val collector: FlowCollector<MainViewModel.ViewResult.RideRecoveryStateResult>,
        private val provider: MainInteractors
    ) : FlowCollector<Any?> {
        /**
         * Each RecordingState yields one RideRecoveryStateResult, and only Error yields true.
         */
        override suspend fun emit(value: Any?) {
            val state = value as RecordingState
            // The task is held while a ride is in progress (started, recording, paused, stopped
            // awaiting save or discard, or being recovered) and released outside a ride: Idle is
            // the ride manager's start value, Saving and Discarding stay once a ride is saved or
            // discarded, until the next ride starts. An auto-pause also reads Idle.
            if (state == RecordingState.Saving.INSTANCE || state == RecordingState.Idle.INSTANCE ||
                state == RecordingState.Discarding.INSTANCE) {
                // The membership checks keep add and remove from running twice for the same state,
                // so repeated values leave the flag set unchanged.
                if (ConnectedTask.ConnectedTaskThree.isIn(provider.sbcMutex)) {
                    provider.sbcMutex.unlock(
                        ConnectedTask.ConnectedTaskThree
                    )
                }
            } else {
                if (!ConnectedTask.ConnectedTaskThree.isIn(provider.sbcMutex)) {
                    provider.sbcMutex.lock(
                        ConnectedTask.ConnectedTaskThree
                    )
                }
            }
            val result = if (state == RecordingState.Error.INSTANCE) {
                MainViewModel.ViewResult.RideRecoveryStateResult(true)
            } else if (state == RecordingState.Finished.INSTANCE) {
                // A ride found for recovery is taken up again (paused) before the Record screen
                // opens on it.
                provider.rideManager.recover()
                provider.navigationManager.navigateTo(Screen.Record)
                MainViewModel.ViewResult.RideRecoveryStateResult(false)
            } else {
                MainViewModel.ViewResult.RideRecoveryStateResult(false)
            }
            collector.emit(
                (result)
            )
        }
    }

    class RecordingStateFlow(
        private val upstream: Flow<Any?>,
        private val provider: MainInteractors
    ) : Flow<MainViewModel.ViewResult.RideRecoveryStateResult> {
        override suspend fun collect(collector: FlowCollector<MainViewModel.ViewResult.RideRecoveryStateResult>) {
            upstream.collect(RecordingStateMapCollector(collector, provider))
        }
    }

    /**
     * Maps each recording state to the bottom-nav icon status (the Java RecordingState is not
     * sealed, so an unlisted state shows Default).
     */
    class DisplayStateMapCollector(private val collector: FlowCollector<MainViewModel.ViewResult>) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            val state = value as RecordingState
            val trueVal = when (state) {
                // Each state maps to a different-named status here, such as Idle to Paused and
                // Saved to Recording; the icon shows this mapped status, not the state's own name.
                RecordingState.Idle.INSTANCE -> RecordingStatus.Paused
                RecordingState.Resumed.INSTANCE, RecordingState.Discarding.INSTANCE -> RecordingStatus.Stopped
                RecordingState.Started.INSTANCE -> RecordingStatus.Default
                RecordingState.Paused.INSTANCE -> RecordingStatus.Default
                is RecordingState.Stopped -> RecordingStatus.Default
                RecordingState.Saved.INSTANCE -> RecordingStatus.Recording
                RecordingState.Saving.INSTANCE -> RecordingStatus.Default
                RecordingState.Error.INSTANCE -> RecordingStatus.Default
                RecordingState.Finished.INSTANCE -> RecordingStatus.Default
                else -> RecordingStatus.Default
            }

            var result = MainViewModel.ViewResult.BottomNavRecordingIconResult(
                    (trueVal)
                    )
            collector.emit(
                    (result)
                    )
        }
    }

    class ConsumeFlow(private val upstream: Flow<Any?>, private val provider: MainInteractors) : Flow<Unit> {
        override suspend fun collect(collector: FlowCollector<Unit>) {
            upstream.collect(ConsumeMapCollector(collector, provider))
        }
    }

    /**
     * Forwards each connectivity state to the event sender before emitting Unit, so downstream
     * only sees that a send has finished.
     */
    class ConsumeMapCollector(private val collector: FlowCollector<Unit>, private val provider: MainInteractors) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Non-ConnectivityState values fail the cast and end collection.
            val state = (value as Any?) as DeviceInfoRepository.ConnectivityState
            provider.eventSender.onItemChanged(state)
            collector.emit(
                (Unit)
            )
        }
    }

}
