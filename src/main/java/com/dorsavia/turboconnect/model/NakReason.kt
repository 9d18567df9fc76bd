/*
 * Lists the reasons a NAK can carry, each tied to an integer id, with NakReasonSerializer
 * supplying its serialized form.
 */
package com.dorsavia.turboconnect.model

import com.dorsavia.turboconnect.util.serializers.NakReasonSerializer

import kotlinx.serialization.Serializable

@Serializable(with = NakReasonSerializer::class)
enum class NakReason(val id: Int) {
    SEQ_ERR(0x01),
    UNKNOWN_CMD(0x02),
    CMD_ERR(0x03),
    TIMEOUT(0x04),
    DATA_ERR(0x05),
    BUSY(0x06),
    DATA_NOT_FOUND(0x07),
    INVALID_STATE(0x08),
    BATTERY_TOO_LOW(0x09),
    UNKNOWN_MOTOR_ERR(0x0A),
    BLE_NAK_PA515(0x0B),
    ;

    companion object {
        /**
         * Searches all values in order for a matching id. An id with no entry, such as 0x00 or
         * 0x0C, throws IllegalArgumentException rather than returning null.
         */
        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun from(id: Int): NakReason = NakReason.values().find { it.id == id }
            ?: throw IllegalArgumentException("No mapping for NakReason value: $id")
    }
}
