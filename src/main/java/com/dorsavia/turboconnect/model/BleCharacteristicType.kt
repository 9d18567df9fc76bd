/*
 * Lists the read, write and notify kinds of BLE characteristics, which can be parsed back from
 * their exact constant names.
 */
package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

@Serializable
enum class BleCharacteristicType {
    CHR_READ,
    CHR_WRITE,
    CHR_NOTIFY;

    companion object {
        /**
         * Matching is case-sensitive, so any other string throws.
         */
        fun fromString(chrAsString: String): BleCharacteristicType {
            return values().firstOrNull { it.name == chrAsString }
                ?: throw IllegalArgumentException("No mapping for BleCharacteristicType value: $chrAsString")
        }
    }
}
