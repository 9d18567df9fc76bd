/*
 * Reports whether the device is on Wi-Fi or cellular. It does this both as a one-off check of the
 * active network and as a flow run by ObserveConnectionCoroutine, which is handed this monitor so
 * it can reach the manager and the prebuilt request.
 */
package com.dorsavia.core.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

/**
 * Network monitor backed by the [ConnectivityManager], counting Wi-Fi and cellular transports.
 */
public final class ConnectivityNetworkMonitor implements NetworkMonitor {

    public final ConnectivityManager connectivityManager;
    public final NetworkRequest networkRequest;

    public ConnectivityNetworkMonitor(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
        // A request that names two transport types matches a network that has either one, so this
        // single request covers Wi-Fi and cellular alike.
        this.networkRequest = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();
    }

    @Override
    public kotlinx.coroutines.flow.Flow<NetworkEvent2> observeNetworkState() {
        // callbackFlow is cold, so each collector starts its own ObserveConnectionCoroutine.
        return kotlinx.coroutines.flow.FlowKt.callbackFlow(new ObserveConnectionCoroutine(this, null));
    }

    /**
     * Checks the capabilities of the currently active network.
     *
     * @return Whether the active network uses Wi-Fi or cellular transport.
     */
    @Override
    public boolean isConnected() {
        // With no active network this is null, getNetworkCapabilities(null) then yields null, and
        // the method answers false; an active network with neither transport, such as Ethernet
        // alone, also gives false.
        final Network network = connectivityManager.getActiveNetwork();
        final NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
    }
}
