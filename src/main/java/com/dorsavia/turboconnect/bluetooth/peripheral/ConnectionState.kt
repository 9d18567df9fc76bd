package com.dorsavia.turboconnect.bluetooth.peripheral

/**
 * Connection state of a GATT client.
 */
enum class ConnectionState(val value: Int) {
    /**
     * BLE disconnected state.
     */
    DISCONNECTED(0),

    /**
     * BLE Connecting state.
     */
    CONNECTING(1),

    /**
     * BLE Connected state.
     */
    CONNECTED(2),

    /**
     * BLE Disconnecting state.
     */
    DISCONNECTING(3);

    companion object {
        /**
         * Unknown raw values fall back to DISCONNECTED rather than throwing, so a surprise value
         * reads as a lost link.
         */
        fun fromValue(value: Int) = values().find { it.value == value } ?: DISCONNECTED
    }
}
