package com.dorsavia.android.ui.viewmodels

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import androidx.work.Configuration
import androidx.work.WorkManager
import app.auth.ProfileApi
import app.bike.DisconnectReason
import app.bike.MessageSeverity
import app.browser.CacheFileWriter
import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import app.navigation.Screen
import com.dorsavia.android.ConnectedTask
import com.dorsavia.android.FirebaseRemoteConfigImpl
import com.dorsavia.android.FlowMutex
import com.dorsavia.android.ForcedUpgrade
import com.dorsavia.android.R
import com.dorsavia.android.TaskState
import com.dorsavia.android.awaitMain
import com.dorsavia.android.database.AppDatabase
import com.dorsavia.android.remoteConfig
import com.dorsavia.android.repositories.BikeErrorEventRepository
import com.dorsavia.android.repositories.ForcedUpgradeRepository
import com.dorsavia.android.repositories.InfoCardRepository
import com.dorsavia.android.repositories.RemoteLoggingRepository
import com.dorsavia.android.repositories.RidesRepository
import com.dorsavia.android.repositories.UserPreferencesRepository
import com.dorsavia.android.ui.composables.shared.RecordingStatus
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.android.ui.viewmodels.bikes.eventlog.BikeEventLogInteractor
import com.dorsavia.android.ui.viewmodels.bikes.eventlog.BikeEventLogState
import com.dorsavia.android.ui.viewmodels.bikes.eventlog.BikeEventLogViewModel
import com.dorsavia.auth.FakeAndroidKeyStore
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.android.utils.DataSourceHolder
import com.dorsavia.android.utils.FitFileUtil
import com.dorsavia.android.utils.InternalFileUtil
import com.dorsavia.auth.AuthTestSupport
import com.dorsavia.core.logging.LogDropper
import com.dorsavia.hiltshared.repositories.LocationRepository
import com.dorsavia.networking.upgrade.ForcedUpgradeApi
import com.dorsavia.ridemanager.analytics.RideEndSource
import com.dorsavia.ridemanager.analytics.RideStartSource
import com.dorsavia.turboconnect.ITurboConnect
import com.dorsavia.turboconnect.OnErrorEventCallback
import com.dorsavia.turboconnect.UnauthorizedTurboConnectInstance
import com.dorsavia.turboconnect.db.entity.error.ErrorRecord
import com.dorsavia.turboconnect.db.entity.error.ErrorRecordState
import com.dorsavia.turboconnect.db.entity.error.ErrorRecordWithRule
import com.dorsavia.turboconnect.db.entity.error.ErrorRule
import com.dorsavia.turboconnect.koin.TurboSDKKoinContextImpl
import com.dorsavia.turboconnect.model.BikeInfo
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.KnownBike
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.pubsub.Component
import com.dorsavia.turboconnect.pubsub.ErrorEventPublisher
import com.dorsavia.turboconnect.repository.datasource.local.ErrorTranslationLocalDataSource
import com.dorsavia.turboconnect.usecase.diagnose.ErrorReportingUseCase
import com.dorsavia.turbowrapper.AuthenticationListenerHolder
import com.dorsavia.turbowrapper.TurboStarter
import com.solvafen.core.oauth.OAuthToken
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import standin.SdkDatabaseInMemory
import standin.StandInServer
import charts.ChartUtils

/** The app shell's view model on its interactors as DiagnosisStep builds them (with the ride lock). */
@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    private val server = StandInServer()
    private val rides = RideManagerForTests()
    // The bike's error stream, as the wrapper maps the SDK's error events: the SDK refuses the app here, so it answers as it
    // does an app it authorized (the error events that its error reporting sends, the connected bike).
    private val bikes = BikeRepositoryForTests(sdk = object : ITurboConnect by UnauthorizedTurboConnectInstance {
        override fun subscribeForErrors(onEvent: OnErrorEventCallback) = Success(TurboSDKKoinContextImpl.get().get<ErrorEventPublisher>().subscribe(onEvent))
        override fun getConnectedBike() = Success(KnownBike("SN1", "00:11:22:33:44:55", "SN1", BikeType.PROTOTYPE, bikeInfo = BikeInfo()))
    })
    private val context = rides.context
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val mutex = FlowMutex()
    private val effects = CopyOnWriteArrayList<MainViewModel.ViewEffect>()
    private val collectors = CoroutineScope(Dispatchers.Unconfined)
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
        .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
        .build()
    private val viewModel: MainViewModel
    private val errors = BikeErrorEventRepository(db.bikeDao())
    private val interactors: MainInteractors
    private val auth = AuthTestSupport(server.baseUrl)
    private val session = ProfileApi(auth.config, auth.prefs, auth.authDelegate)
    private val remoteConfig: FirebaseRemoteConfigImpl

    init {
        val facade = auth.facade(session)
        // Keep screen on set before the view model reads it (DataStore 1.1.1 loses a write that meets a first read).
        runBlocking { rides.store.set(UserPreferencesRepository.keepScreenOnEnabledKey, true) }
        remoteConfig = remoteConfig(server.baseUrl + "remoteconfig")
        val upgrades = ForcedUpgradeRepository(
            retrofit.create(ForcedUpgradeApi::class.java), DataSourceHolder(CoroutineDispatchers()), rides.preferences, mutex
        )
        val ridesRepository = RidesRepository(
            retrofit.create(com.solvafen.retrofit.core.apis.ActivitiesAPI::class.java), CacheFileWriter(context), facade,
            db.rideDao(), rides.rideManager, rides.preferences, retrofit.create(api.RideUploadApi::class.java),
            FitFileUtil(InternalFileUtil(context, CoroutineDispatchers()), CoroutineDispatchers()), context,
            bikes.repository, ChartUtils(), remoteConfig,
        )
        val remoteLogging = RemoteLoggingRepository(
            retrofit.create(remotelogging.RemoteLoggingApi::class.java), CacheFileWriter(context), retrofit.create(logs.LogUploader::class.java),
            LogDropper(), CoroutineDispatchers(), rides.preferences
        )
        interactors = MainInteractors(
            facade, errors, bikes.repository, bikes.deviceInfo, rides.tracker, upgrades,
            InfoCardRepository(db.settingsDao()), LocationRepository(context, rides.store), NavigationManager(),
            remoteConfig, remoteLogging, rides.rideManager, ridesRepository, mutex, rides.preferences, CoroutineDispatchers()
        )
        viewModel = MainViewModel(interactors, CoroutineDispatchers())
    }

    private fun collectEffects() = collectors.launch { viewModel.effects.collect { effects += it } }

    // The databases stay open: closing one while the view model's collectors still query it deadlocks Room.
    @After
    fun stop() {
        TurboSDKKoinContextImpl.stopKoin()
        viewModel.viewModelScope.cancel()
        collectors.cancel()
        rides.scope.cancel()
        server.close()
    }

    private fun await(what: String, until: () -> Boolean) = awaitMain(what, { "${viewModel.state.value}, $effects, ${mutex.owner.value}" }, until)

    private fun offer(type: String) =
        (URL(server.baseUrl + "forced-upgrades").openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"
            doOutput = true
            outputStream.use {
                it.write("""[{"action":"$type","version":"9.0","buildNumber":48100,"minOSVersion":"99","releasedAt":"2026-01-01T00:00:00Z"}]""".toByteArray())
            }
            assertEquals(200, responseCode)
        }

    private val activity = object : LifecycleOwner {
        override val lifecycle: Lifecycle get() = throw UnsupportedOperationException()
    }

    /** Without a session the auth graph opens; a recommended upgrade offered while no ride runs shows its dialog. */
    @Test
    fun theStartOpensTheAuthGraphAndARecommendedUpgradeShowsOutsideARide() {
        await("the auth graph") { viewModel.state.value.authNavGraph != null }
        // The start's navigation was sent before anything collected effects: it waits for the screen's collector.
        collectEffects()
        await("the start's navigation") { MainViewModel.ViewEffect.NavigateUpEffect in effects }
        // No ride yet: the bottom-nav icon follows the ride manager's start state, and the mutex is free.
        await("the recording icon") { viewModel.state.value.bottomNavRecordingIcon == RecordingStatus.Paused }
        Thread.sleep(200)
        assertNull(mutex.owner.value)

        offer("RECOMMENDED")
        // The app comes to the foreground.
        MainLifecycleObserver.onStateChanged(activity, Lifecycle.Event.ON_PAUSE)
        Thread.sleep(200)
        MainLifecycleObserver.onStateChanged(activity, Lifecycle.Event.ON_RESUME)
        await("the upgrade dialog") { viewModel.state.value.dialogState is MainViewModel.DialogState.Recommended }
        assertEquals(
            MainViewModel.DialogState.Recommended(MainViewModel.OsUpdateState.UpdateUnavailable), viewModel.state.value.dialogState
        )
        assertEquals(ForcedUpgrade(2), mutex.owner.value)

        // "No thanks" clears the dialog and releases the upgrade's lock.
        viewModel.processUiAction(MainViewModel.ViewAction.BackAction)
        await("the declined dialog") { viewModel.state.value.dialogState == null && mutex.owner.value == null }
    }

    /**
     * The screen holds a navigation until a later state (MainScreen until its nav graph, which a ride recovered at
     * the start could precede): the next effect waits for it, the states behind it don't.
     */
    @Test
    fun aHeldNavigationHoldsNoStateBehindIt() {
        await("the auth graph") { viewModel.state.value.authNavGraph != null }
        collectors.launch {
            viewModel.effects.collect { effect ->
                effects += effect
                if (effect is MainViewModel.ViewEffect.NavigateEffect) viewModel.state.first { it.dialogState != null }
            }
        }
        // The navigation manager keeps no event for a collector still to come: sent until the view model collects it.
        await("the held navigation") {
            interactors.navigationManager.navigateTo(Screen.Record)
            effects.any { it is MainViewModel.ViewEffect.NavigateEffect }
        }
        interactors.navigationManager.navigateTo(Screen.Record)
        offer("RECOMMENDED")
        MainLifecycleObserver.onStateChanged(activity, Lifecycle.Event.ON_PAUSE)
        Thread.sleep(200)
        MainLifecycleObserver.onStateChanged(activity, Lifecycle.Event.ON_RESUME)
        await("the upgrade dialog") { viewModel.state.value.dialogState is MainViewModel.DialogState.Recommended }
        await("the next navigation") { effects.count { it is MainViewModel.ViewEffect.NavigateEffect } >= 2 }
    }

    /**
     * After the start, a sign-in opens the tabs and a sign-out (clearing the user's data) the auth graph again; the token's roles are
     * the remote config's (the More tab's debug row, role-bound flags).
     */
    @Test
    fun signingInAndOutSwitchBetweenTheTabsAndTheAuthGraph() {
        collectEffects()
        await("the auth graph") { viewModel.state.value.authNavGraph != null }
        val claims = Base64.getUrlEncoder().encodeToString("""{"roles":["SBC_APP_QA","beta"]}""".toByteArray())
        session.z5Interceptor.token = OAuthToken("e30.$claims.", "refresh-1", 0L)
        await("the tabs") { MainViewModel.ViewEffect.DismissEffect in effects && remoteConfig.getUpdates().value.size == 2 }
        assertEquals(listOf("SBC_APP_QA", "beta"), remoteConfig.getUpdates().value)
        effects.clear()
        bikes.selectBike()
        runBlocking { rides.store.set(LocationRepository.lastKnownLocationKey, "52.1,5.1") }
        session.z5Interceptor.token = null
        await("the auth graph again") { MainViewModel.ViewEffect.NavigateUpEffect in effects && remoteConfig.getUpdates().value == listOf("") }
        // The sign-out's clean-up: the user's bikes and preferences are gone.
        runBlocking {
            assertEquals(emptyList<Any>(), bikes.repository.observeBikes().first())
            assertNull(rides.store.observe(LocationRepository.lastKnownLocationKey).first())
        }
    }

    /**
     * The ride lock: a ride in progress holds its task in the mutex (an upgrade waits), an ended one releases it. With
     * keep screen on set, the screen is kept on during the ride and no longer once it is saved.
     */
    @Test
    fun aRideInProgressHoldsTheMutexUntilItEnds() {
        collectEffects()
        await("the recording icon") { viewModel.state.value.bottomNavRecordingIcon == RecordingStatus.Paused }
        rides.rideManager.trackScreen(RideStartSource.SmartControlSource, "Evening ride")
        await("the ride") { viewModel.state.value.bottomNavRecordingIcon == RecordingStatus.Recording }
        assertEquals(TaskState.Tasks(setOf(ConnectedTask.ConnectedTaskThree)), mutex.owner.value)
        await("the screen kept on") { effects.lastOrNull { it is MainViewModel.ViewEffect.KeepScreenOnEffect } == MainViewModel.ViewEffect.KeepScreenOnEffect(true) }

        Thread.sleep(1500)
        rides.rideManager.trackAction(RideEndSource.AutoTurbo)
        await("the ride's end") { mutex.owner.value == null }
        await("the screen free") { effects.lastOrNull { it is MainViewModel.ViewEffect.KeepScreenOnEffect } == MainViewModel.ViewEffect.KeepScreenOnEffect(false) }
    }

    /**
     * The connected bike's error events, as the SDK's error reporting sends them to the user, are stored and
     * show in its event log, each with the severity that its error rule gives.
     */
    @Test
    fun theConnectedBikesErrorEventsShowInItsEventLogWithTheirRulesSeverities() = runBlocking {
        FakeAndroidKeyStore.install()
        SdkDatabaseInMemory.install()
        runCatching { WorkManager.initialize(context, Configuration.Builder().build()) }
        TurboStarter(context, AuthenticationListenerHolder()).start { "token-1" }
        val sdk = TurboSDKKoinContextImpl.get()
        // The error texts as the SDK keeps them once it has downloaded them (the app bundles none): here no text.
        val texts = ByteArrayOutputStream().apply { ZipOutputStream(this).use { it.putNextEntry(ZipEntry("English.json")); it.write("{}".toByteArray()) } }
        sdk.get<ErrorTranslationLocalDataSource>().run { updateVersion("1"); saveAndExtractZip(texts.toByteArray().toResponseBody()) }
        // No bike connects while the SDK refuses the app: the connection is handed in.
        val connected = BikeConnectionState.Connected(bikes.selectBike())
        collectors.launch(Dispatchers.IO) { interactors.storeErrorEvents(flowOf(connected)).first() }
        val severities = MessageSeverity.values().associateBy { it.ordinal + 1L }
        val now = System.currentTimeMillis() / 1000
        sdk.get<ErrorReportingUseCase>().notifyBroadcastErrors(severities.map { (id, severity) ->
            ErrorRecordWithRule(
                ErrorRecord(id, id, null, "SN1", "MOTOR", Component.MOTOR, "0001", 300, 1, false, now, now, ErrorRecordState.ACTIVE),
                ErrorRule(id, 1, id, "0001", "E$id", "", "", severity.name, "Visit a retailer", 3, 60, 1, "", "", true, true, 300, true, true, true, true),
            )
        })
        val log = BikeEventLogViewModel(BikeEventLogInteractor(errors, bikes.repository), NavigationManager(), CoroutineDispatchers())
        awaitMain("the event log", { log.state.value }) {
            (log.state.value as? BikeEventLogState.ShowErrorEvents)?.events?.associate { it.id to it.severity } == severities
        }
    }

    /** Each disconnect reason of the bike shows its pop-up; Bluetooth off asks to turn it on. */
    @Test
    fun disconnectReasonsShowTheirPopUps() = runBlocking {
        val state = MainViewModel.MainViewState()
        fun dialogFor(reason: DisconnectReason) = runBlocking {
            viewModel.handleResult(state, MainViewModel.ViewResult.BikeDisconnectReasonResult(reason)).dialogState
        }
        assertEquals(MainViewModel.DialogState.EnableBluetoothPopUp(), dialogFor(DisconnectReason.BLUETOOTH_TURNED_OFF))
        assertEquals(
            MainViewModel.DialogState.DisconnectPopUp(R.string.wrongPin, R.string.pleaseEnterTheCorrectPin),
            dialogFor(DisconnectReason.BIKE_LOCKED)
        )
        assertEquals(
            MainViewModel.DialogState.DisconnectPopUp(R.string.pairingFailed, R.string.youAreOfflineYouNeed),
            dialogFor(DisconnectReason.NO_INTERNET)
        )
        assertNull(dialogFor(DisconnectReason.ON_REQUEST))
    }
}
