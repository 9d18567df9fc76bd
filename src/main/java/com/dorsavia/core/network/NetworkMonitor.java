package com.dorsavia.core.network;

/**
 * Simple helper that allows querying information about the network state.
 */
public interface NetworkMonitor {

    /**
     * Returns whether the device currently has an active Wi-Fi or cellular network. This is a point-in-time value,
     * while [observeNetworkState] provides the state continuously.
     *
     * @return Returns true if the device is connected.
     */
    boolean isConnected();

    /**
     * Observes the connection state as a continuous stream (as opposed to just point-in-time as with [isConnected]).
     *
     * @return A flow of the connectivity state.
     */
    kotlinx.coroutines.flow.Flow<NetworkEvent2> observeNetworkState();
}
