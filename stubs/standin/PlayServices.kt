// Stand-in for Google Play services being installed on the phone (the test host has none): the availability check
// that the app asks through GoogleApiAvailability.getInstance() (the sign-in and create-account screens'
// PlayServicesChecker, the ride recorder's choice of the fused location provider) answers them present and current,
// where the host's answer would make the sign-in screens show the platform's "won't run without Google Play services"
// dialog. Play services' own services are not here: a bind to them gets nothing from the host.
package standin

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import java.lang.reflect.Modifier
import sun.misc.Unsafe

object PlayServices {
    private val available = object : GoogleApiAvailability() {
        override fun isGooglePlayServicesAvailable(context: Context) = ConnectionResult.SUCCESS
        override fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int) = ConnectionResult.SUCCESS
    }

    /** Makes [available] the instance that getInstance() answers (its one static field of its own type, a final one). */
    fun install() {
        val field = GoogleApiAvailability::class.java.declaredFields
            .single { Modifier.isStatic(it.modifiers) && it.type == GoogleApiAvailability::class.java }
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        unsafe.putObjectVolatile(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), available)
    }
}
