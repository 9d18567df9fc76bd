/*
 * Carries the encoded packets to send, plus an error message that defaults to empty. Equality and
 * hashing compare the packet bytes, not the array references.
 */
package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

@Serializable
data class EncodeResult(
    val packetsToSend: List<ByteArray>,
    val errorMessage: String = ""
) {
    // Packets are compared by content, not by array identity
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EncodeResult) {
            return false
        }
        if (packetsToSend.size != other.packetsToSend.size) {
            return false
        }
        for (i in packetsToSend.indices) {
            if (!packetsToSend[i].contentEquals(other.packetsToSend[i])) {
                return false
            }
        }
        if (errorMessage != other.errorMessage) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Folds each packet's content hash in list order, so lists with equal bytes hash alike, as
        // equals requires; for example, a single empty packet gives 31*1+1 = 32 before the message
        // hash is mixed in.
        var result = packetsToSend.fold(1) { acc, packet -> 31 * acc + packet.contentHashCode() }
        result = 31 * result + errorMessage.hashCode()
        return result
    }
}
