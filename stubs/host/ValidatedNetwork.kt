// Stand-in for a phone that is online: its mobile network has internet access that the system has validated. The test
// host (Robolectric) gives the connected mobile network no capabilities beyond the defaults, so WorkManager, which on
// API 26 and later runs work that needs a network only on a validated one, never runs the app's uploads. Set through
// Robolectric's shadow of the connectivity service, which then tells the network callbacks registered so far, as the
// system does when a network's capabilities change; so this folder is compiled with the tests (app/pom.xml), not with
// the app.
package standin

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

object ValidatedNetwork {
    /** For the running test's [application] (Robolectric forgets it between tests). */
    fun install(application: Application) {
        val connectivity = application.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork!!
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
        shadowOf(connectivity).networkCallbacks.toList().forEach { it.onCapabilitiesChanged(network, capabilities) }
    }
}
