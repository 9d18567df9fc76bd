/*
 * Raw connection-state callback data, with status and new state kept as plain integers.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

data class ConnectionStateChanged(
    val status: Int, val newState: Int
) : GattEvent() {
    override fun toString() =
        "ConnectionStateChanged(status=$status, newState=$newState)"
}
