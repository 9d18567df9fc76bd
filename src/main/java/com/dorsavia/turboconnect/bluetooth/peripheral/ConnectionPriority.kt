/*
 * Connection priority levels, each tied to a fixed integer code.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

enum class ConnectionPriority(val value: Int) {
    BALANCED(0),
    HIGH(1),
    LOW_POWER(2)
}
