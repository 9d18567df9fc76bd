package com.dorsavia.android

import analytics.event.CallToAction
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dorsavia.ridemanager.RecordingState
import com.dorsavia.ridemanager.RideManager
import com.dorsavia.ridemanager.analytics.RideEndSource
import com.dorsavia.ridemanager.analytics.RideStartSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import standin.StandInServer

/**
 * J14.1: the fixes that the phone gives while a ride records reach the started app's recorder (Play services' fused
 * location); J14.8, J15.1: the saved ride reaches the Rides list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RideLocationStartTest {
    private val server = StandInServer()

    @After
    fun stop() = stopApp(server)

    /**
     * A ride on the started app's ride manager with [count] fixes a second apart along a meridian, 5 m apart at 5 m/s (once
     * the recorder trusts them, each adds its 5 m): the ride's distance a second after each fix.
     */
    private fun rideAlongALine(app: App, rideManager: RideManager, count: Int): List<Double> {
        rideManager.trackScreen(RideStartSource.SmartControlSource, "Morning ride")
        awaitMain("the ride") { rideManager.isRecording() }
        val phone = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        return (0 until count).map { i ->
            phone.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 52.0 + i * 5 / 111_195.0
                longitude = 5.0
                accuracy = 3f
                speed = 5f
            })
            Thread.sleep(1000)
            rideManager.metrics.value.distanceInMeters ?: 0.0
        }
    }

    @Test
    fun fixesAlongALineMakeTheRidesDistance() {
        val app = startApp(server)
        val rideManager = (app.generatedComponent() as AppComponent).rideManagerProvider.get()
        val distances = rideAlongALine(app, rideManager, 17)
        // Read a second after each fix, the distance may lag one fix behind.
        assertEquals(40.0, distances[16] - distances[8], 5.0)
        assertEquals(5.0, rideManager.metrics.value.speedInMetersPerSecond)
        rideManager.trackAction(RideEndSource.AutoTurbo)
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
        val rideManager = (app.generatedComponent() as AppComponent).rideManagerProvider.get()
        rideAlongALine(app, rideManager, 13)
        val cta = CallToAction("record", "Finish")
        rideManager.trackAction(RideEndSource.Manual(cta, autoSave = false))
        awaitMain("the stop") { rideManager.events.value is RecordingState.Stopped }
        val distance = rideManager.metrics.value.distanceInMeters!!
        assertTrue(distance > 20)
        rideManager.saveRide(cta)
        // Uploaded, the ride leaves the ride manager's rides (it awaits deletion).
        awaitMain("the upload") { runBlocking { rideManager.samplesFlow().first() }.isEmpty() }

        tapTag(activity, "bottom_nav_Rides")
        awaitTag(activity, "activity_stats_text")
        val stats = semanticsNodes(activity).single { it.config.getOrNull(SemanticsProperties.TestTag) == "activity_stats_text" }
        assertEquals("%.2f km".format(distance / 1000), stats.config[SemanticsProperties.Text].joinToString().substringBefore(" ·"))
    }
}
