/*
 * Exercises RecordScreenViewModel built from ride-manager and bike-repository test helpers, with a
 * local HTTP server behind auth and remote config. The init block first seeds a last-known
 * location and a stored map layer. It then builds the view model with its interactors and starts
 * unconfined collectors that record ride-manager states and view-model effects into thread-safe
 * lists. Tests act through processUiAction or taps on a ComposeScreen and wait by polling with
 * awaitMain. The recorded states and the current screen state make up the failure message. stop()
 * cancels the view model scope, the collectors and the ride scope in turn, then closes the server.
 */
package com.dorsavia.android.ui.viewmodels

import analytics.event.CallToAction
import app.bike.ActivityState
import app.bike.Resource
import androidx.compose.animation.Animatable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope
import app.browser.CoroutineDispatchers
import app.navigation.NavigationEvent
import app.navigation.NavigationManager
import app.navigation.Screen
import charts.ChartUtils
import com.dorsavia.android.FirebaseRemoteConfigImpl
import com.dorsavia.android.awaitMain
import com.dorsavia.android.connectedbike.AutoEndTimer
import com.dorsavia.android.remoteConfig
import com.dorsavia.android.ui.composables.ComposeScreen
import com.dorsavia.android.ui.composables.record.RecordScreen
import com.dorsavia.android.ui.composables.record.StatsSection
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.auth.AuthTestSupport
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.hiltshared.repositories.LocationRepository
import com.dorsavia.hiltshared.repositories.SerializableLocation
import com.dorsavia.ridemanager.RecordingState
import com.dorsavia.turboconnect.model.diagnose.StateOfChargeInfo
import com.dorsavia.turbowrapper.metrics.MetricsApi
import com.dorsavia.turbowrapper.metrics.StateOfChargeFlow
import com.google.android.gms.maps.model.LatLng
import app.time.codec.JsonConfig
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.encodeToString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** A ride started, paused, resumed and ended through the record screen's view model as DiagnosisStep builds it. */
@RunWith(RobolectricTestRunner::class)
class RecordScreenViewModelTest {
    private val server = StandInServer()
    private val rides = RideManagerForTests()
    /** A connected bike's battery readings and its smart control, active. */
    private val bikes = BikeRepositoryForTests { metrics ->
        object : MetricsApi by metrics {
            // Emits a 50 reading every 100 ms for as long as it is collected, so a battery value
            // is always at hand once a bike connects.
            override fun getSystemStateOfCharge() = StateOfChargeFlow(flow { while (true) { emit(Resource.Success(StateOfChargeInfo(50))); delay(100) } })
            // Reports the smart control as ACTIVE; the chip test checks this value in the screen
            // state.
            override fun observeStatus() = flowOf(ActivityState.ACTIVE)
        }
    }
    /**
     * Collector coroutines append to these lists while the test thread reads them, including
     * inside the failure message, so both sides need a concurrent list.
     */
    private val states = CopyOnWriteArrayList<Any>()
    private val effects = CopyOnWriteArrayList<Any>()
    /**
     * Unconfined collectors start running right away inside init. Tests that need another thread
     * pass Dispatchers.IO explicitly.
     */
    private val collectors = CoroutineScope(Dispatchers.Unconfined)
    private val viewModel: RecordScreenViewModel
    private val navigation = NavigationManager()
    private val remoteConfig: FirebaseRemoteConfigImpl

    init {
        val auth = AuthTestSupport(server.baseUrl)
        val facade = auth.facade()
        // Remote config is fetched from the server's remoteconfig path, the same path the chip
        // test writes its flag to with PUT.
        remoteConfig = remoteConfig(server.baseUrl + "remoteconfig")
        // The phone's last location, as LocationRepository stores each fix.
        runBlocking {
            // runBlocking finishes both writes before the view model is built. These coordinates
            // are the ones theMapStartsAtTheLastKnownLocation expects in its camera effect.
            rides.store.set(LocationRepository.lastKnownLocationKey, JsonConfig.json.encodeToString(SerializableLocation(52.1, 5.1)))
            // A stored layer: once the screen shows it, its reader has read (DataStore 1.1.1 loses a write that meets a first read).
            rides.preferences.setMapLayer(MapType.Terrain)
        }
        // rides.tracker is passed twice, once inside the interactors and once to the view model
        // itself.
        viewModel = RecordScreenViewModel(
            navigation,
            RecordScreenInteractors(
                rides.context, facade, AutoEndTimer(remoteConfig, rides.rideManager), rides.tracker,
                LocationRepository(rides.context, rides.store), remoteConfig, rides.rideManager, ChartUtils(),
                bikes.repository, rides.preferences, bikes.deviceInfo
            ), CoroutineDispatchers(), rides.tracker
        )
        // Keeps every ride-manager state in order, for the failure messages built by await.
        collectors.launch { rides.rideManager.events.collect { states += it } }
        // Keeps every effect, so a one-off event such as the first camera update can still be
        // found later.
        collectors.launch { viewModel.effects.collect { effects += it } }
    }

    @After
    fun stop() {
        // Without a ViewModelStore to clear it, the view model's scope has to be cancelled by
        // hand.
        viewModel.viewModelScope.cancel()
        collectors.cancel()
        rides.scope.cancel()
        server.close()
    }

    /**
     * Wraps awaitMain with a predicate on the current screen state and a message lambda that lists
     * the recorded states and the screen state.
     */
    private fun await(what: String, until: (RecordScreenState) -> Boolean) =
        awaitMain(what, { "recorder states $states, screen ${viewModel.state.value}" }) { until(viewModel.state.value) }

    @Test
    fun aRideIsStartedPausedResumedAndEnded() {
        val cta = CallToAction("record", "Record")
        // A non-null stats grid shows that the view model has loaded before the ride is started.
        await("the stats") { it.statsGrid != null }
        viewModel.processUiAction(RideAction.StartRide(rides.context, cta))
        await("the ride") { it.recordButtonState == RecordButtonState.COUNTING }
        assertTrue(rides.rideManager.isRecording())

        // StopRide pauses the ride rather than ending it, so the next expected button state is
        // PAUSED.
        viewModel.processUiAction(RideAction.StopRide(cta))
        await("the pause") { it.recordButtonState == RecordButtonState.PAUSED }
        viewModel.processUiAction(RideAction.ResumeRide(cta))
        await("the resumed ride") { it.recordButtonState == RecordButtonState.COUNTING }

        // Ending asks whether to save the ride; the record buttons are off until it is saved.
        Thread.sleep(1500)
        viewModel.processUiAction(RideAction.EndRide(cta))
        await("the save dialog") { it.dialogState == RideAction2.CreateRide && !it.recordButtonsEnabled }
        viewModel.processUiAction(RideAction.SaveRide(cta))
        // Saving re-enables the buttons and returns the record button to START.
        await("the saved ride") { it.recordButtonsEnabled && it.recordButtonState == RecordButtonState.START }
    }

    /** On the record screen: at rest (the ride manager's start value) the six stats and Start show, no auto-pause; a tap on Start starts the ride. */
    @Test
    fun theRecordScreenShowsTheStatsAndStartsARide() {
        val screen = ComposeScreen { RecordScreen.Content(viewModel) }
        // The full screen is composed from the view model and should show six nodes tagged
        // stat_label.
        awaitMain("the stats shown") { screen.tags().count { it == "stat_label" } == 6 }
        assertEquals(RecordingState.Idle.INSTANCE, rides.rideManager.events.value)
        assertEquals("Start", screen.text("start_button_button_text"))
        // A null header means no auto-pause text is shown.
        assertEquals(null, viewModel.state.value.headerText)
        screen.click("start_button")
        await("the ride") { it.recordButtonState == RecordButtonState.COUNTING }
        assertTrue(rides.rideManager.isRecording())
        awaitMain("the stop button") { "stop_button" in screen.tags() }
    }

    /** Before the stats are read (no grid yet) Start still shows below the grid's empty place. */
    @Test
    fun startShowsBeforeTheStatsAreRead() {
        // Composes only StatsSection, fed a default RecordScreenState and an action handler that
        // forwards to the view model.
        val screen = ComposeScreen {
            CompositionLocalProvider(RecordScreen.stateLocal provides RecordScreenState(), RecordScreen.actionHandlerLocal provides viewModel::processUiAction) {
                StatsSection(remember { Animatable(Color.Transparent) })
            }
        }
        assertEquals("Start", screen.text("start_button_button_text"))
        // A positive height shows that Start is laid out, not collapsed, when no grid exists yet.
        assertTrue(screen.bounds("start_button").height > 0f)
    }

    @Test
    fun theMapStartsAtTheLastKnownLocation() {
        // The camera effect should carry the location seeded in init.
        await("the camera") { effects.contains(MapEvent.CameraUpdate(LatLng(52.1, 5.1), null, false)) }
    }

    /** A picked map layer is stored, so a new start of the screen shows it. */
    @Test
    fun aPickedMapLayerIsKept() {
        // Waiting for the stored Terrain first ensures the layer has been read before the new
        // value is written.
        await("the stored layer") { it.mapLayer == MapType.Terrain }
        viewModel.processUiAction(RideAction.MapLayerSelected(MapType.Satellite))
        await("the picked layer") { it.mapLayer == MapType.Satellite }
        // Reads the preference flow directly to confirm that Satellite was persisted, not only
        // shown.
        assertEquals(MapType.Satellite, runBlocking { rides.preferences.mapLayerFlow.first() })
    }

    /** The smart control opener: the smart control chip shows on the battery badge while its flag is on and opens smart control; a touch on the followed map (Back) stops following. */
    @Test
    fun theChipOpensSmartControlAndATouchStopsFollowing() {
        val opened = CopyOnWriteArrayList<NavigationEvent>()
        collectors.launch { navigation.eventFlow.collect { opened += it } }
        val screen = ComposeScreen { RecordScreen.Content(viewModel) }
        // The selected bike connects (the bike layer's state, as the SDK's connection event gives it).
        val bike = bikes.selectBike()
        @Suppress("UNCHECKED_CAST")
        val connections = BikeRepository::class.java.getDeclaredField("bikesFlow").apply { isAccessible = true }.get(bikes.repository) as MutableSharedFlow<BikeConnectionState>
        // Waits for a collector on the flow, so the emit that follows has a reader.
        awaitMain("the connection's reader") { connections.subscriptionCount.value > 0 }
        // Emits from an IO coroutine, away from the main looper that awaitMain drives.
        collectors.launch(Dispatchers.IO) { connections.emit(BikeConnectionState.Connected(bike)) }
        await("the battery badge") { it.showEbikeBatteryStatus }
        // Before the flag is set, the chip must be absent even though the battery badge is shown.
        assertTrue("smart_control_icon" !in screen.tags())
        (URL(server.baseUrl + "remoteconfig").openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"
            doOutput = true
            outputStream.use { it.write("""{"entries":{"feature_tune_smart_control_enabled":"staff"}}""".toByteArray()) }
            // Writes the feature flag entry on the server; 200 confirms it was stored before the
            // fetch below.
            assertEquals(200, responseCode)
        }
        // Sets the override to "staff", the same value as the entry written above.
        remoteConfig.setOverride("staff")
        collectors.launch(Dispatchers.IO) { remoteConfig.fetch() }
        awaitMain("the chip") { "smart_control_icon" in screen.tags() }
        assertEquals(ActivityState.ACTIVE, viewModel.state.value.smartControlStatus)
        screen.click("smart_control_icon")
        // Checks by equality that the exact SmartControl screen data was emitted.
        awaitMain("smart control opened", { opened }) { NavigationEvent.NavigateToScreen(Screen.SmartControl.toScreenData()) in opened }
        viewModel.processUiAction(RideAction.Back)
        // Back on the followed map is expected to switch following off.
        await("following off") { it.followState == MapFollowMode.DoNotFollow }
    }
}
