package com.dorsavia.turboconnect.util.network

import android.net.NetworkCapabilities
import com.dorsavia.turboconnect.pubsub.StatePublisher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The connectivity callback the SDK registers for every network, writing into the shared network state. */
@RunWith(RobolectricTestRunner::class)
class NetworkCallbackImplTest {
    /** With Wi-Fi and mobile data both up and Wi-Fi the last to report, turning mobile data off leaves the app online on Wi-Fi. */
    @Test
    fun losingAnotherNetworkKeepsTheAppOnline() {
        val holder = NetworkStateImpl(StatePublisher())
        val callback = NetworkCallbackImpl(holder)
        val wifi = ShadowNetwork.newInstance(1)
        val cellular = ShadowNetwork.newInstance(2)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)

        callback.onAvailable(wifi)
        callback.onAvailable(cellular)
        callback.onCapabilitiesChanged(wifi, internet)
        callback.onLost(cellular)

        assertTrue(holder.isConnected)
        assertEquals(wifi, holder.network)
    }
}
