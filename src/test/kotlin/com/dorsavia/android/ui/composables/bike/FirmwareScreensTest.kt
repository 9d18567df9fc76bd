/*
 * Renders the firmware screen and the bundle list on real view models over a test repository whose
 * SDK metrics are partly replaced with fixed flows: two bundles, a bike model, and a battery at 50
 * % that is not charging. The bundle picked for the firmware screen travels through the shared
 * BikeDetailsInteractors.replayFlow. firmwareScreen sets it before building its view model, a tap
 * in the bundle list writes it, and close resets it to null. Navigation is checked by collecting
 * every NavigationManager event into a list from init. Each step waits with awaitMain until a tag,
 * a navigation event or a started activity appears.
 */
package com.dorsavia.android.ui.composables.bike

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.bike.BikeModel
import app.bike.BikeModels.BikeComponentStatus
import app.bike.BikeModels.BikeFirmwareBundle
import app.bike.BikeModels.FirmwareState
import app.bike.BikeModels.ReleaseStage
import app.bike.Resource
import app.browser.CoroutineDispatchers
import app.navigation.NavigationEvent
import app.navigation.NavigationManager
import com.dorsavia.android.AnimationsOff
import com.dorsavia.android.awaitMain
import com.dorsavia.android.remoteConfig
import com.dorsavia.android.ui.composables.ComposeScreen
import com.dorsavia.android.ui.composables.bike.status.firmware.BikeFirmwareScreen
import com.dorsavia.android.ui.composables.bike.status.firmware.BundleSelectionScreen
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeDetailsInteractors
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareBundlesInteractors
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareBundlesViewModel
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareViewModel
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareViewModel2
import com.dorsavia.turboconnect.model.diagnose.StateOfChargeInfo
import com.dorsavia.turbowrapper.metrics.MetricsApi
import com.dorsavia.turbowrapper.metrics.StateOfChargeFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The firmware screens on their view models, as their route contents show them; the selected bike's connection is not known (no bike answers). */
@RunWith(RobolectricTestRunner::class)
class FirmwareScreensTest {
    /**
     * Of the four component states, only the second is OUTDATED. The first test expects motor to
     * read "Update available" and display and battery "Up to date". RELEASED shows as "Released"
     * in the bundle list.
     */
    private val motorUpdate = BikeFirmwareBundle("2.1", "", "https://notes.example/2.1", ReleaseStage.RELEASED,
        BikeComponentStatus(FirmwareState.UP_TO_DATE, FirmwareState.OUTDATED, FirmwareState.UP_TO_DATE, FirmwareState.NOT_AVAILABLE))
    /**
     * The copy differs only in name and stage, so the list shows two entries whose stages read
     * "Released" and "Test".
     */
    private val testBundle = motorUpdate.copy(name = "2.2-beta", status = ReleaseStage.TEST)

    /** The bike's bundles, model and battery (50 %, not charging), as the SDK reads them from a bike. */
    private val bikes = BikeRepositoryForTests { sdk ->
        object : MetricsApi by sdk {
            // Every override returns a one-shot flow of a fixed value. Any MetricsApi call not
            // overridden here is delegated to the real sdk object.
            override fun getSystemStateOfCharge() = StateOfChargeFlow(flowOf(Resource.Success(StateOfChargeInfo(50))))
            override fun isPrimaryBatteryCharging(): Flow<Any> = flowOf(Resource.Success(false))
            override fun observeMeasurements() = flowOf(Resource.Success(listOf(motorUpdate, testBundle)))
            override fun observeSerialStatus(serialNumber: String) = flowOf(BikeModel.VADO)
        }
    }
    /**
     * One manager is shared by every view model built in this class and by the collector in init.
     */
    private val navigationManager = NavigationManager()
    private val navigation = mutableListOf<NavigationEvent>()
    /**
     * Assigned during composition in firmwareScreen, so it is only set after that function has
     * run. releaseNotesOpenInTheBrowser uses it to dispatch raw touch events.
     */
    private lateinit var view: View

    init {
        // Unconfined starts collecting right away in the constructor, so no event emitted later in
        // a test is missed.
        CoroutineScope(Dispatchers.Unconfined).launch { navigationManager.eventFlow.collect { navigation += it } }
    }

    /** The connect card's animation needs it. */
    @get:Rule val animationsOff = AnimationsOff()

    @After
    fun close() {
        // replayFlow is reached through the class, not an instance, so its value outlives the
        // test; clearing it keeps one test's pick out of the next.
        BikeDetailsInteractors.replayFlow.value = null
        bikes.close()
    }

    /** The firmware screen with [motorUpdate] picked (as on the bike page), once it shows the bundle. */
    private fun firmwareScreen(): ComposeScreen {
        bikes.selectBike()
        // Set before the view model is created, so the bundle is already present when the screen
        // starts.
        BikeDetailsInteractors.replayFlow.value = motorUpdate
        val viewModel = BikeFirmwareViewModel(navigationManager, BikeFirmwareViewModel2(bikes.repository, bikes.deviceInfo, remoteConfig(null)), CoroutineDispatchers())
        val screen = ComposeScreen { view = LocalView.current; BikeFirmwareScreen.Content(viewModel) }
        awaitMain("the picked bundle", { screen.tags() }) { "bike_firmware_screen_new_version_tag" in screen.tags() }
        return screen
    }

    /** Each part's firmware against the bundle, the new firmware, and the first failed check (the phone is offline); the
     *  model's OTA flags are off, so the update is left to a retailer and "Download and install" is not offered. */
    @Test
    fun firmwareScreenShowsTheBundleAndTheChecks() {
        // The phone is marked offline before the screen exists, so the offline card is among the
        // checks it shows.
        bikes.online(false)
        val screen = firmwareScreen()
        awaitMain("the offline card", { screen.tags() }) { "bike_firmware_screen_bike_firmware_screen_network_offline_text" in screen.tags() }
        assertEquals("Please connect to the internet to be able to update the firmware.", screen.text("bike_firmware_screen_bike_firmware_screen_network_offline_text"))
        assertTrue("bike_firmware_screen_find_retailer_nearby_button" in screen.tags())
        assertEquals(listOf("Update available", "Up to date", "Up to date"),
            listOf("motor", "display", "battery").map { screen.text("bike_firmware_screen_${it}_item_text_test_tag") })
        assertEquals("New firmware: 2.1", screen.text("bike_firmware_screen_new_version_tag"))
        // With the model's OTA flags off, the install button must be absent, while the retailer
        // button asserted above must be present.
        assertFalse("bike_firmware_screen_download_and_install_button" in screen.tags())
        // The chevron leads to the bundle list, which should be the only navigation event
        // recorded.
        screen.click("bike_firmware_screen_bundle_chevron_tag_icon")
        awaitMain("the bundle list") { navigation.isNotEmpty() }
        assertEquals(listOf(NavigationEvent.NavigateToScreen(app.navigation.Screen.FirmwareBundles.toScreenData())), navigation)
    }

    /** The bike's bundles by release stage; a tap on one hands it to the firmware screen and closes the list. */
    @Test
    fun aPickedBundleReachesTheFirmwareScreen() {
        val viewModel = BikeFirmwareBundlesViewModel(navigationManager, BikeFirmwareBundlesInteractors(bikes.repository), CoroutineDispatchers())
        val screen = ComposeScreen { BundleSelectionScreen.Content(viewModel) }
        // A lambda rather than a value, so each call queries the current semantics tree as
        // composition updates it.
        val stages = { screen.nodes().filter { it.config.getOrNull(SemanticsProperties.TestTag) == "bike_ota_bundle_selection_screen_firmware_bundle_status" } }
        // Two stage labels are expected, one for each bundle that observeMeasurements yields.
        awaitMain("the bundles") { stages().size == 2 }
        assertEquals(listOf("Released", "Test"), stages().map { it.config[SemanticsProperties.Text].joinToString() })
        // The first description belongs to motorUpdate. Tapping it writes motorUpdate to
        // replayFlow and sends a single NavigateBack.
        screen.click("bike_ota_bundle_selection_screen_firmware_bundle_description")
        awaitMain("the list to close") { navigation.isNotEmpty() }
        assertEquals(motorUpdate, BikeDetailsInteractors.replayFlow.value)
        assertEquals(listOf<NavigationEvent>(NavigationEvent.NavigateBack), navigation)
    }

    /** A tap on the release notes opens them in the browser (on a tall screen: the page does not scroll). */
    @Test
    @Config(qualifiers = "h1200dp")
    fun releaseNotesOpenInTheBrowser() {
        val screen = firmwareScreen()
        // Looks up the release-notes node once the screen is up.
        val notes = screen.nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == "bike_firmware_screen_release_notes_tag" }
        val at = notes.boundsInRoot.center
        val time = SystemClock.uptimeMillis()
        // A down and then an up at the node's centre, both stamped with the same time, are sent
        // straight to the host View.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at.x, at.y, 0))
        // Robolectric's shadow application records each activity started, so the browser launch
        // can be inspected without a browser.
        val application = shadowOf(RuntimeEnvironment.getApplication())
        // peekNextStartedActivity only looks; nextStartedActivity then takes the intent. The
        // intent must carry ACTION_VIEW and the bundle's release-notes address.
        awaitMain("the browser") { application.peekNextStartedActivity() != null }
        val started = application.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://notes.example/2.1", started.action to started.dataString)
    }
}
