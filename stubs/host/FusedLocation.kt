// Stand-in for Google Play services' fused location provider: the FusedLocationProviderClient that
// LocationServices.getFusedLocationProviderClient gives the ride recorder (GpsLocationProvider) and the Record tab
// (LocationRepository). The test host has no Play services, so the real client's requests reach no service and no fix
// ever comes. This one hands on the fixes of the phone's own location service, the host's LocationManager (fed through
// Robolectric's shadow), each fix of its GPS provider as a one-fix LocationResult, on the request's looper (the calling
// thread's where it names none). Only the calls the app makes: location updates by callback and their removal; any
// other call throws. Robolectric's shadow of LocationServices gives it (robolectric.properties names the shadow, for
// every test: a shadow can't be set at run time), so this folder is compiled with the tests (app/pom.xml), not with
// the app.
package standin

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(LocationServices::class)
class FusedLocation {
    companion object {
        /** A new client on [context]'s LocationManager, as Play services builds one for each call. */
        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = Client(context)

        private val notStoodIn = Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, _ ->
            throw UnsupportedOperationException("FusedLocationProviderClient." + method.name)
        } as FusedLocationProviderClient
    }

    class Client(context: Context) : FusedLocationProviderClient by notStoodIn {
        private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        private val listeners = ConcurrentHashMap<LocationCallback, LocationListener>()

        override fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?) = Tasks.forResult<Void>(null).also {
            val listener = LocationListener { fix: Location -> callback.onLocationResult(LocationResult.create(listOf(fix))) }
            listeners.put(callback, listener)?.let { locationManager.removeUpdates(it) }
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, looper)
        }

        override fun removeLocationUpdates(callback: LocationCallback) = Tasks.forResult<Void>(null).also {
            listeners.remove(callback)?.let { locationManager.removeUpdates(it) }
        }
    }
}
