/*
 * Carries the outcome of an identification step: validity, completeness, the bytes to send next,
 * an optional error and the identified data, with equals, hashCode and toString written by hand
 * because toSend is a ByteArray.
 */
package com.dorsavia.turboconnect.model

import com.dorsavia.turboconnect.util.toHex
import kotlinx.serialization.Serializable

@Serializable
data class IdentificationResult(
    val isValid: Boolean,
    val isComplete: Boolean,
    val toSend: ByteArray,
    val errorMessage: String? = null,
    val data: IdentificationData? = null
) {
    /**
     * Arrays otherwise compare by reference, so contentEquals makes results holding equal bytes
     * equal; it checks the same five fields as hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as IdentificationResult

        if (isValid != other.isValid) return false
        if (isComplete != other.isComplete) return false
        if (!toSend.contentEquals(other.toSend)) return false
        if (data != other.data) return false
        if (errorMessage != other.errorMessage) return false

        return true
    }

    /**
     * Null data or errorMessage contributes 0 to the hash.
     */
    override fun hashCode(): Int {
        var result = isValid.hashCode()
        result = 31 * result + isComplete.hashCode()
        result = 31 * result + toSend.contentHashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints toSend as hex instead of the array's identity string.
     */
    override fun toString(): String = "IdentificationResult(" +
            "isValid=$isValid," +
            " isComplete=$isComplete," +
            " toSend=${toSend.toHex()}," +
            " errorMessage=$errorMessage," +
            " data=$data)"

}
