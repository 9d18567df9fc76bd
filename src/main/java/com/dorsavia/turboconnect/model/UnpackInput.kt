/*
 * Holds one incoming packet with the service id and characteristic type it belongs to, so it can
 * be passed between Android components as a Parcelable and encoded with kotlinx.serialization. The
 * service id is encoded through its own custom serializer. Equality, hashing and the text form are
 * written by hand so that the packet bytes count by value.
 */
package com.dorsavia.turboconnect.model

import android.os.Parcelable
import com.dorsavia.turboconnect.util.serializers.BleServiceIdSerializer
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class UnpackInput(
    @Serializable(with = BleServiceIdSerializer::class)
    internal val serviceId: BleServiceId,
    internal val characteristicType: BleCharacteristicType,
    internal val incomingPacket: ByteArray = ByteArray(0),
): Parcelable {

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UnpackInput

        if (serviceId != other.serviceId) return false
        if (characteristicType != other.characteristicType) return false
        if (!incomingPacket.contentEquals(other.incomingPacket)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = serviceId.hashCode()
        result = 31 * result + characteristicType.hashCode()
        // Uses contentHashCode to match the contentEquals check, so two inputs that are equal
        // always give the same hash.
        result = 31 * result + incomingPacket.contentHashCode()
        return result
    }

    /**
     * contentToString prints the bytes as a list, e.g. [1, -2], rather than the array's identity.
     */
    override fun toString(): String =
        "UnpackInput(serviceId=$serviceId, characteristicType=$characteristicType, " +
                "incomingPacket=${incomingPacket.contentToString()})"
}
