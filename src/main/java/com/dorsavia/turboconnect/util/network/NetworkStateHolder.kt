/*
 * Process-wide entry point to network state. Registration creates the publishing NetworkStateImpl,
 * hooks a callback for all networks and seeds state from the active network. The overrides then
 * read through to that instance. Any read before registerConnectivityBroadcaster runs throws,
 * because holder is lateinit.
 */
package com.dorsavia.turboconnect.util.network

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import com.dorsavia.turboconnect.pubsub.StatePublisher

object NetworkStateHolder : NetworkState {

    private lateinit var holder: NetworkStateImpl

    /**
     * Calling this again replaces holder, and the earlier callback keeps writing to the old
     * instance.
     */
    internal fun Application.registerConnectivityBroadcaster(networkEventPublisher: StatePublisher<NetworkEvent>) {
        holder = NetworkStateImpl(networkEventPublisher)
        (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).apply {
            registerNetworkCallback(NetworkRequest.Builder().build(), NetworkCallbackImpl(holder))
            // Seeding counts Wi-Fi, cellular or Ethernet transport as connected, and null
            // capabilities give false. The isConnected write publishes before network is assigned.
            activeNetwork.let { network ->
                getNetworkCapabilities(network).let { capabilities ->
                    holder.isConnected = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
                    holder.network = network
                    holder.networkCapabilities = capabilities
                    holder.linkProperties = getLinkProperties(network)
                }
            }
        }
    }


    override val linkProperties: LinkProperties? get() = holder.linkProperties
    override val network: Network? get() = holder.network
    override val networkCapabilities: NetworkCapabilities? get() = holder.networkCapabilities
    override val isConnected: Boolean get() = holder.isConnected
}
