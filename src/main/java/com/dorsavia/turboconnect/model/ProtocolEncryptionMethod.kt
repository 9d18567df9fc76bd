package com.dorsavia.turboconnect.model

import com.dorsavia.turboconnect.util.serializers.ProtocolEncryptionMethodSerializer
import kotlinx.serialization.Serializable

/**
 * How the bike's protocol is encrypted; any method but NONE needs the bike's BTEncryptionInfo.
 */
@Serializable(with = ProtocolEncryptionMethodSerializer::class)
enum class ProtocolEncryptionMethod(val id: Int) {
    NONE(0),
    ENCRYPTED(1);

    companion object {
        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun from(id: Int): ProtocolEncryptionMethod = entries.firstOrNull { it.id == id }
            ?: throw IllegalArgumentException("No mapping for ProtocolEncryptionMethod value: $id")
    }
}
