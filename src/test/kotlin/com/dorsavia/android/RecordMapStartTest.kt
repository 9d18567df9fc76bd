package com.dorsavia.android

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer

/** The Record tab's map, from the app's start, follows the phone's position (following is on at first). */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RecordMapStartTest {
    private val server = StandInServer()

    @After
    fun stop() = stopApp(server)

    /** The camera goes to the first fix, then to a later one; read through the map that the record screen's MapView gives. */
    @Test
    fun theRecordMapFollowsThePosition() {
        val app = startApp(server)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        signIn("rider@example.com", "Pedal2024")
        val activity = launchMainActivity()
        awaitTag(activity, "record_my_location_button")
        // Depth-first: the view itself if it is a MapView, else the first MapView among a group's
        // children, recursively, else null.
        fun mapView(view: View): MapView? = view as? MapView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { mapView(group.getChildAt(it)) } }
        val phone = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        for (fix in listOf(LatLng(52.0, 5.0), LatLng(52.01, 5.02))) {
            phone.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = fix.latitude; longitude = fix.longitude; accuracy = 3f })
            var target: LatLng? = null
            // getMapAsync reports the target through its callback, so target only changes on a
            // later turn; the check repeats until it equals the fix.
            awaitMain("the camera at $fix", { target }) {
                // Moves the main looper's clock on 20 ms so delayed work falls due.
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
                mapView(activity.window.decorView)?.getMapAsync { target = it.cameraPosition.target }
                target == fix
            }
            assertEquals(fix, target)
        }
    }
}
