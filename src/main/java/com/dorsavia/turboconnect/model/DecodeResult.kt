/*
 * Carries the outcome of a decode step: parameter values read, whether decoding finished, bytes to
 * send next with a packet size, an error message and a progress number. Equality, hashing and text
 * are written by hand so the byte array counts by its content.
 */
package com.dorsavia.turboconnect.model

import com.dorsavia.turboconnect.util.toHex
import kotlinx.serialization.Serializable

@Serializable
data class DecodeResult(
    val parameters: List<SimpleParameterValue>,
    val isComplete: Boolean,
    val toSend: ByteArray = byteArrayOf(),
    val errorMessage: String = "",
    val progress: Int = 0,
    val toSendPacketSize: Int = 0,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as DecodeResult

        if (parameters != other.parameters) return false
        if (isComplete != other.isComplete) return false
        // Arrays compare by reference with ==, so contentEquals is needed to treat results holding
        // equal bytes as equal.
        if (!toSend.contentEquals(other.toSend)) return false
        if (errorMessage != other.errorMessage) return false
        if (progress != other.progress) return false
        if (toSendPacketSize != other.toSendPacketSize) return false

        return true
    }

    override fun hashCode(): Int {
        var result = parameters.hashCode()
        result = 31 * result + isComplete.hashCode()
        // contentHashCode keeps the hash consistent with the content-based equals.
        result = 31 * result + toSend.contentHashCode()
        result = 31 * result + errorMessage.hashCode()
        result = 31 * result + progress
        result = 31 * result + toSendPacketSize
        return result
    }

    override fun toString(): String {
        // toHex shows the actual bytes instead of the array's identity text.
        return "DecodeResult(parameters=$parameters, isComplete=$isComplete, toSend=${toSend.toHex()}, errorMessage='$errorMessage', progress=$progress, toSendPacketSize=$toSendPacketSize)"
    }
}
