/*
 * Describes the outcome of unpacking one packet: the parameters that were accepted and rejected,
 * whether the packet is part of a multi-packet sequence and whether it is the last one, the
 * unpacked bytes and an error message. Every field has a default, so an empty UnpackResult() means
 * no parameters, no bytes and no error. Equality and hashing are written by hand so the byte array
 * counts by content.
 */
package com.dorsavia.turboconnect.model

import com.dorsavia.turboconnect.util.toHex
import kotlinx.serialization.Serializable

@Serializable
data class UnpackResult(
    val ackedParameters: List<SimpleParameterValue> = emptyList(),
    val nackedParameters: List<SimpleParameterValue> = emptyList(),
    val isMultiPacket: Boolean = false,
    val isFinalPacket: Boolean = false,
    val unpackedPacket: ByteArray = ByteArray(0),
    val errorMessage: String = "",
) {
    /**
     * Trims the message first, so a message of only whitespace, e.g. "  ", does not count as an
     * error.
     */
    fun hasError() = errorMessage.trim().isNotEmpty()

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UnpackResult

        // The lists are compared with their own equals, which checks their elements in order.
        if (ackedParameters != other.ackedParameters) return false
        if (nackedParameters != other.nackedParameters) return false
        if (isMultiPacket != other.isMultiPacket) return false
        if (isFinalPacket != other.isFinalPacket) return false
        if (!unpackedPacket.contentEquals(other.unpackedPacket)) return false
        if (errorMessage != other.errorMessage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = ackedParameters.hashCode()
        result = 31 * result + nackedParameters.hashCode()
        result = 31 * result + isMultiPacket.hashCode()
        result = 31 * result + isFinalPacket.hashCode()
        // Uses contentHashCode to match the contentEquals check on the same array, keeping equals
        // and hashCode consistent.
        result = 31 * result + unpackedPacket.contentHashCode()
        result = 31 * result + errorMessage.hashCode()
        return result
    }

    /**
     * The packet is rendered through toHex, unlike UnpackInput, which prints its bytes as a
     * decimal list.
     */
    override fun toString(): String =
        "UnpackResult(ackedParameters=$ackedParameters, nackedParameters=$nackedParameters, " +
                "isMultiPacket=$isMultiPacket, isFinalPacket=$isFinalPacket, " +
                "unpackedPacket=${unpackedPacket.toHex()}, errorMessage='$errorMessage')"

}
