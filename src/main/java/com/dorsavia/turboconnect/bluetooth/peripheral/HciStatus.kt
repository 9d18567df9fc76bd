package com.dorsavia.turboconnect.bluetooth.peripheral

/**
 * HCI status of a connection change, the codes of the Bluetooth core specification; ERROR is the
 * Android stack's generic 133.
 */
enum class HciStatus(val value: Int) {
    SUCCESS(0x00),
    AUTHENTICATION_FAILURE(0x05),
    CONNECTION_TIMEOUT(0x08),
    CONNECTION_ALREADY_EXISTS(0x0B),
    COMMAND_DISALLOWED(0x0C),
    UNSUPPORTED_PARAMETER_VALUE(0x11),
    REMOTE_DEVICE_TERMINATED_CONNECTION_POWER_OFF(0x15),
    CONNECTION_TERMINATED_BY_LOCAL_HOST(0x16),
    CONNECTION_FAILED_ESTABLISHMENT(0x3E),
    ERROR(0x85);

    companion object {
        /**
         * A status the enum does not list reads as ERROR.
         */
        fun fromValue(value: Int): HciStatus = entries.firstOrNull { it.value == value } ?: ERROR
    }
}
