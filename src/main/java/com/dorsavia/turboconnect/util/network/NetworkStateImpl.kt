/*
 * Mutable network state that publishes an event on every write to linkProperties,
 * networkCapabilities or isConnected, even when the value is unchanged. Writes to network publish
 * nothing, so callers assign it before isConnected.
 */
package com.dorsavia.turboconnect.util.network

import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities

import com.dorsavia.turboconnect.pubsub.StatePublisher

internal class NetworkStateImpl(private val networkEventPublisher: StatePublisher<NetworkEvent>) : NetworkState {

    override var linkProperties: LinkProperties? = null
        set(value) {
            // The old value is captured before assignment so the event can report what was
            // replaced.
            val old = field
            field = value
            networkEventPublisher.publish(NetworkEvent.LinkPropertyChangeNetworkEvent(this, old))
        }

    override var network: Network? = null

    override var networkCapabilities: NetworkCapabilities? = null
        set(value) {
            val old = field
            field = value
            networkEventPublisher.publish(NetworkEvent.NetworkCapabilityNetworkEvent(this, old))
        }

    override var isConnected: Boolean = false
        set(value) {
            field = value
            networkEventPublisher.publish(NetworkEvent.ConnectivityNetworkEvent(this))
        }

}
