/*
 * Turns connectivity callbacks into a stream of NetworkEvent2 values for
 * ConnectivityNetworkMonitor. The producer first reports the current state, then registers a
 * callback on the monitor's network request that forwards each notification. It stays suspended
 * until the channel closes and then unregisters that callback. The monitor supplies the
 * connectivity manager, the request and the connected check.
 */
package com.dorsavia.core.network

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlin.coroutines.Continuation

/** The producer of ConnectivityNetworkMonitor's flow: the connection events of its network request. */
internal class ObserveConnectionCoroutine(
    private val monitor: ConnectivityNetworkMonitor,
    continuation: Continuation<*>?,
) : suspend (ProducerScope<NetworkEvent2>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<NetworkEvent2>) = scope.observeConnection(monitor)
}

internal suspend inline fun ProducerScope<NetworkEvent2>.observeConnection(monitor: ConnectivityNetworkMonitor) {
    // The current state is sent before the callback is registered, so it is always the first event
    // a collector receives.
    if (monitor.isConnected())
        send(NetworkEvent2.AvailableConnection(monitor.connectivityManager.activeNetwork))
    else
        send(NetworkEvent2.Unavailable)

    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // trySend does not suspend, because these callbacks run outside the coroutine; it
            // drops the event if the channel is full or closed.
            trySend(NetworkEvent2.AvailableConnection(network))
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            trySend(NetworkEvent2.CapabilitiesChanged(network, networkCapabilities))
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties)
            trySend(NetworkEvent2.LinkPropertiesChanged(network, linkProperties))
        }

        override fun onLosing(network: Network, maxMsToLive: Int) {
            super.onLosing(network, maxMsToLive)
            trySend(NetworkEvent2.LosingConnection(network, maxMsToLive))
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            trySend(NetworkEvent2.LostConnection(network))
        }
    }

    monitor.connectivityManager.registerNetworkCallback(monitor.networkRequest, networkCallback)

    // Without awaitClose the producer would end at once; the unregister in its block keeps the
    // callback from outliving the collector.
    awaitClose {
        monitor.connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
