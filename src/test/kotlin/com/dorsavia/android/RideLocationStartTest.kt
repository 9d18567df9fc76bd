package com.dorsavia.android

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.dorsavia.ridemanager.analytics.RideEndSource
import com.dorsavia.ridemanager.analytics.RideStartSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import standin.StandInServer

/** J14.1: the fixes that the phone gives while a ride records reach the started app's recorder (Play services' fused location). */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RideLocationStartTest {
    private val server = StandInServer()

    @After
    fun stop() = stopApp(server)

    /** Fixes a second apart along a meridian, 5 m apart at 5 m/s: once the recorder trusts them, each adds its 5 m. */
    @Test
    fun fixesAlongALineMakeTheRidesDistance() {
        val app = startApp(server)
        val rideManager = (app.generatedComponent() as AppComponent).rideManagerProvider.get()
        rideManager.trackScreen(RideStartSource.SmartControlSource, "Morning ride")
        awaitMain("the ride") { rideManager.isRecording() }
        val phone = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        val distances = (0..16).map { i ->
            phone.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 52.0 + i * 5 / 111_195.0
                longitude = 5.0
                accuracy = 3f
                speed = 5f
            })
            Thread.sleep(1000)
            rideManager.metrics.value.distanceInMeters ?: 0.0
        }
        // Read a second after each fix, the distance may lag one fix behind.
        assertEquals(40.0, distances[16] - distances[8], 5.0)
        assertEquals(5.0, rideManager.metrics.value.speedInMetersPerSecond)
        rideManager.trackAction(RideEndSource.AutoTurbo)
    }
}
