/*
 * Enumerates the simulated channel choices by integer id, and serializes them through a custom
 * serializer.
 */
package com.dorsavia.turboconnect.model

import com.dorsavia.turboconnect.util.serializers.FakeChannelSerializer
import kotlinx.serialization.Serializable

@Serializable(with = FakeChannelSerializer::class)
enum class FakeChannel(val id: Int) {
    OFF(0),
    CADENCE(1),
    HEART_RATE(2),
    RIDER_POWER(3);

    companion object {
        /**
         * Looks up by scanning all values; an unknown id such as 4 throws IllegalArgumentException
         * instead of returning null.
         */
        @JvmStatic
        fun from(id: Int): FakeChannel = values().firstOrNull { it.id == id }
            ?: throw IllegalArgumentException("No mapping for FakeChannel value: $id")
    }
}
