/*
 * Lists the light modes, each with a numeric id used for serialization.
 */
package com.dorsavia.turboconnect.model

import com.dorsavia.turboconnect.util.serializers.LightModeSerializer
import kotlinx.serialization.Serializable

@Serializable(with = LightModeSerializer::class)
enum class LightMode(val id: Int) {
    /**
     * Lights shut off
     */
    OFF(0),

    DAYTIME(1),

    LOW_BEAM(2),

    HIGH_BEAM(3);

    companion object {
        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun from(id: Int): LightMode = requireNotNull(values().find { it.id == id }) {
            "No mapping for LightMode value: $id"
        }
    }
}
