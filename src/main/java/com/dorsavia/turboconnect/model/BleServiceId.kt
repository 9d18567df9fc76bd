/*
 * Maps the integer ids 1 to 3 to BLE service constants.
 */
package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

@Serializable
enum class BleServiceId(val id: Int) {
    SERVICE_1(1),
    SERVICE_2(2),
    SERVICE_3(3);

    companion object {
        /**
         * An id outside 1 to 3, such as 0, throws.
         */
        fun from(id: Int) = values().firstOrNull { it.id == id }
            ?: throw IllegalArgumentException("No mapping for BleServiceId integer id: $id")
    }
}
