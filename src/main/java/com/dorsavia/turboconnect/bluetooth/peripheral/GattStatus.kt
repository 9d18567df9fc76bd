package com.dorsavia.turboconnect.bluetooth.peripheral

/**
 * Status of a GATT operation, as the Android stack reports it in its callbacks.
 */
enum class GattStatus(val value: Int) {
    SUCCESS(0x00),
    READ_NOT_PERMITTED(0x02),
    WRITE_NOT_PERMITTED(0x03),
    WRONG_STATE(0x82),
    ERROR(0x85),
    CONNECTION_CANCELLED(0x100);

    companion object {
        /**
         * A status the enum does not list reads as ERROR.
         */
        fun fromValue(value: Int): GattStatus = entries.firstOrNull { it.value == value } ?: ERROR
    }
}
