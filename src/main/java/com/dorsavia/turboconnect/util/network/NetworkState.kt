/*
 * Read-only view of the current network. The transport and interface helpers derive from the
 * stored capabilities and link properties, and give false or null while those are still null.
 */
package com.dorsavia.turboconnect.util.network

import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities

interface NetworkState {

    val isMobile: Boolean get() = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ?: false
    val isWifi: Boolean get() = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false

    val interfaceName: String? get() = linkProperties?.interfaceName

    val linkProperties: LinkProperties?
    val network: Network?
    val networkCapabilities: NetworkCapabilities?
    val isConnected: Boolean

}
