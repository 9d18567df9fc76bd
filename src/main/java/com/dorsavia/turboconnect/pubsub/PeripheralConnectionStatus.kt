/*
 * Connection status for a peripheral, derived by from() from the lower-level ConnectionState.
 * DISCONNECTING maps to DISCONNECTED, and from() never returns RECONNECTING.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.bluetooth.peripheral.ConnectionState

enum class PeripheralConnectionStatus {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    RECONNECTING;

    // TODO This mapping doesn't consider the 'RECONNECTING' state.
    companion object {
        /**
         * The when expression must cover every ConnectionState, so a new state there fails to
         * compile until it is mapped here.
         */
        fun from(state: ConnectionState): PeripheralConnectionStatus =
            when (state) {
                ConnectionState.DISCONNECTED -> DISCONNECTED
                ConnectionState.DISCONNECTING -> DISCONNECTED
                ConnectionState.CONNECTING -> CONNECTING
                ConnectionState.CONNECTED -> CONNECTED
            }
    }
}
