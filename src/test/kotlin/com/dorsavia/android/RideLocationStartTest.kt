package com.dorsavia.android

import analytics.event.CallToAction
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.viewModelScope
import com.dorsavia.ridemanager.RecordingState
import com.dorsavia.ridemanager.RideManager
import com.dorsavia.ridemanager.RideManagerImpl
import com.dorsavia.ridemanager.analytics.RideEndSource
import com.dorsavia.ridemanager.analytics.RideStartSource
import com.garmin.fit.Decode
import com.garmin.fit.MesgBroadcaster
import com.garmin.fit.RecordMesg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import standin.StandInServer

/**
 * The fixes that the phone gives while a ride records reach the started app's recorder (Play services' fused
 * location); the saved ride reaches the Rides list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RideLocationStartTest {
    private val server = StandInServer()

    private var startedRideManager: RideManagerImpl? = null

    /** The test's ride manager is stopped with its app: left running, it would queue its saved ride into a later test's upload. */
    @After
    fun stop() {
        startedRideManager?.let { RideManagerImpl::class.java.getDeclaredField("scope").apply { isAccessible = true }.get(it) as CoroutineScope }?.cancel()
        stopApp(server)
    }

    /** Fixes a second apart along a meridian, 5 m apart at 5 m/s: once the recorder trusts them, each adds its 5 m. */
    @Test
    fun fixesAlongALineMakeTheRidesDistance() {
        val rideManager = rideManager(startApp(server))
        val distances = record(rideManager, 17) { rideManager.metrics.value.distanceInMeters ?: 0.0 }
        // Read a second after each fix, the distance may lag one fix behind.
        assertEquals(40.0, distances[16] - distances[8], 5.5)
        assertEquals(5.0, rideManager.metrics.value.speedInMetersPerSecond)
        rideManager.trackAction(RideEndSource.AutoTurbo)
    }

    /** The saved ride file's records carry the trusted fixes as their positions. */
    @Test
    fun theSavedRideFileHoldsTheRoute() {
        val app = startApp(server)
        val rideManager = rideManager(app)
        record(rideManager, 12) {}
        rideManager.trackAction(RideEndSource.AutoTurbo)
        val saved = { app.filesDir.listFiles { f -> f.name.matches(Regex("\\d{4}-.*\\.fit")) }!! }
        awaitMain("the saved ride file") { saved().isNotEmpty() }
        val records = mutableListOf<RecordMesg>()
        MesgBroadcaster(Decode()).apply {
            addListener { mesg: RecordMesg -> records.add(mesg) }
            saved().single().inputStream().use { run(it) }
        }
        val positions = records.filter { it.positionLat != null }.map { degrees(it.positionLat) to degrees(it.positionLong) }
        assertTrue("positions $positions", positions.size >= 3)
        positions.forEach { (lat, lon) -> assertTrue("$lat,$lon", lat in 52.0..52.0 + 12 * 5 / 111_195.0 && Math.abs(lon - 5.0) < 1e-6) }
    }

    /** The Record tab's map draws the ride's route: the record screen's state holds the recorded points. */
    @Test
    fun theRecordScreenTracesTheRoute() {
        val app = startApp(server)
        val component = app.generatedComponent() as AppComponent
        val screen = DiagnosisStep(component, ActivityRetainedComponentImpl(component)).recordScreenProvider.get()
        val rideManager = rideManager(app)
        record(rideManager, 8) {}
        awaitMain("the route", { screen.state.value.routeTrace }) { screen.state.value.routeTrace.size >= 8 }
        val route = screen.state.value.routeTrace
        assertEquals(52.0 + 7 * 5 / 111_195.0, route.last().latitude, 1e-5)
        assertTrue(route.all { Math.abs(it.longitude - 5.0) < 1e-6 })
        rideManager.trackAction(RideEndSource.AutoTurbo)
        screen.viewModelScope.cancel()
    }

    private fun rideManager(app: App) =
        ((app.generatedComponent() as AppComponent).rideManagerProvider.get() as RideManagerImpl).also { startedRideManager = it }

    private fun degrees(semicircles: Int) = semicircles * 180.0 / 2147483648.0

    /** Starts a ride and gives the phone [count] fixes a second apart, 5 m apart along a meridian at 5 m/s, with 3 m accuracy; [after] reads a second after each. */
    private fun <T> record(rideManager: RideManager, count: Int, after: () -> T): List<T> {
        rideManager.trackScreen(RideStartSource.SmartControlSource, "Morning ride")
        awaitMain("the ride") { rideManager.isRecording() }
        val phone = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        return (0 until count).map { i ->
            phone.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 52.0 + i * 5 / 111_195.0
                longitude = 5.0
                accuracy = 3f
                speed = 5f
            })
            Thread.sleep(1000)
            after()
        }
    }

    /**
     * Ended and saved as the Record screen does it, the ride is uploaded by the app's WorkManager work (SaveRideWorker),
     * made a ride of the user's list by the activity service from its FIT file, and shown in the Rides tab with the
     * distance that the fixes made.
     */
    @Test
    fun aSavedRideIsListedWithTheDistanceOfItsFixes() {
        val app = startApp(server)
        signIn("rider@example.com", "Pedal2024")
        val activity = launchMainActivity()
        awaitTag(activity, "bottom_nav_Record")
        val distance = saveRide(rideManager(app), 13)

        tapTag(activity, "bottom_nav_Rides")
        awaitTag(activity, "activity_stats_text")
        assertEquals(listOf("%.2f km".format(distance / 1000)), listedDistances(activity))
    }

    /**
     * With the Rides tab open during the upload, the saved ride is listed as being processed (the ride manager's
     * completed ride, stored), then, once the list's poll finds it finished, with its distance; a second ride, saved
     * with the tab closed, is listed above it.
     */
    @Test
    fun eachSavedRideIsListedOnceProcessed() {
        val app = startApp(server)
        signIn("rider@example.com", "Pedal2024")
        val activity = launchMainActivity()
        awaitTag(activity, "bottom_nav_Rides")
        tapTag(activity, "bottom_nav_Rides")
        awaitTag(activity, "activity_top_bar")
        val rideManager = rideManager(app)
        val first = "%.2f km".format(saveRide(rideManager, 13) / 1000)
        awaitMain("the row of the ride being processed", { testTags(activity) }) { "activity_status_title" in testTags(activity) }
        awaitMainTicking("the first ride's row", { listedDistances(activity) }) { listedDistances(activity) == listOf(first) }

        tapTag(activity, "bottom_nav_Record")
        val second = "%.2f km".format(saveRide(rideManager, 17) / 1000)
        tapTag(activity, "bottom_nav_Rides")
        awaitMainTicking("both rows", { listedDistances(activity) }) { listedDistances(activity) == listOf(second, first) }
    }

    /** Records a ride of [fixes] fixes, ends and saves it as the Record screen does, and waits for its upload; its distance. */
    private fun saveRide(rideManager: RideManager, fixes: Int): Double {
        record(rideManager, fixes) {}
        val cta = CallToAction("record", "Finish")
        rideManager.trackAction(RideEndSource.Manual(cta, autoSave = false))
        awaitMain("the stop") { rideManager.events.value is RecordingState.Stopped }
        val distance = rideManager.metrics.value.distanceInMeters!!
        assertTrue(distance > 20)
        rideManager.saveRide(cta)
        // Uploaded, the ride leaves the ride manager's rides (it awaits deletion).
        awaitMain("the upload") { runBlocking { rideManager.samplesFlow().first() }.isEmpty() }
        return distance
    }

    /** The distances of the Rides tab's finished rides, top to bottom. */
    private fun listedDistances(activity: MainActivity) = semanticsNodes(activity)
        .filter { it.config.getOrNull(SemanticsProperties.TestTag) == "activity_stats_text" }
        .map { it.config[SemanticsProperties.Text].joinToString().substringBefore(" ·") }
}
