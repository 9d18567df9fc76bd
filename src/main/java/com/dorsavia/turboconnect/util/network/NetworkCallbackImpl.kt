/*
 * Turns system connectivity callbacks into writes on a shared NetworkStateImpl, whose setters
 * publish events to subscribers. Every handler that writes isConnected sets network first, because
 * network publishes nothing and the connectivity event reads the live state. onLosing and
 * onUnavailable only log.
 */
package com.dorsavia.turboconnect.util.network

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities

import com.dorsavia.turboconnect.log.Log

internal class NetworkCallbackImpl(private val holder: NetworkStateImpl) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        holder.network = network
        holder.isConnected = true
    }

    /**
     * Blocked maps to false and unblocked to true, and that value becomes isConnected for this
     * network.
     */
    override fun onBlockedStatusChanged(network: Network, blocked: Boolean) =
        if (blocked) {
            Log.w("[$network] - Blocked status changed: access blocked")
            false
        } else {
            Log.d("[$network] - Blocked status changed: access unblocked")
            true
        }.let {
            holder.network = network
            holder.isConnected = it
        }


    /**
     * Capabilities are stored first, which publishes a capability event while network may still
     * hold the previous network. Connectivity then follows the INTERNET capability alone.
     */
    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        holder.networkCapabilities = networkCapabilities
        networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).let {
            holder.network = network
            holder.isConnected = it
        }
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        holder.linkProperties = linkProperties
    }

    override fun onLosing(network: Network, maxMsToLive: Int) {
        Log.w("[$network] - Losing with $maxMsToLive")
    }

    override fun onLost(network: Network) {
        Log.w("[$network] - network lost")
        // A lost network other than the tracked one is ignored, so dropping a secondary network
        // does not mark the device disconnected.
        if (holder.network != network) return
        holder.network = network
        holder.isConnected = false
    }

    override fun onUnavailable() {
        Log.w("Network Unavailable")
    }

}
