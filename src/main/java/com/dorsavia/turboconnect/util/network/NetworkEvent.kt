/*
 * Events published by NetworkStateImpl. Each carries the live state object, and the capability and
 * link-property variants also carry the replaced value, which is null on the first set.
 */
package com.dorsavia.turboconnect.util.network

import android.net.LinkProperties
import android.net.NetworkCapabilities

internal sealed class NetworkEvent {

    abstract val state: NetworkState

    internal class ConnectivityNetworkEvent(override val state: NetworkState) : NetworkEvent()
    internal class NetworkCapabilityNetworkEvent(override val state: NetworkState, val old: NetworkCapabilities?) : NetworkEvent()
    internal class LinkPropertyChangeNetworkEvent(override val state: NetworkState, val old: LinkProperties?) : NetworkEvent()

}
