/*
 * Wraps each ConnectivityManager.NetworkCallback notification as a value, plus Unavailable for
 * when no connection exists, so they can all travel through one flow.
 */
package com.dorsavia.core.network

import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities

sealed class NetworkEvent2 {
    /**
     * Nullable because the first event carries the active network, which may be absent.
     */
    data class AvailableConnection(val network: Network?) : NetworkEvent2()
    data class CapabilitiesChanged(
        val network: Network,
        val networkCapabilities: NetworkCapabilities
    ) : NetworkEvent2()

    data class LinkPropertiesChanged(
        val network: Network,
        val linkProperties: LinkProperties
    ) : NetworkEvent2()

    data class LosingConnection(val network: Network, val maxMsToLive: Int) : NetworkEvent2()
    data class LostConnection(val network: Network) : NetworkEvent2()
    object Unavailable : NetworkEvent2()
}
