/*
 * Maps integer ids to bike models and serializes through a custom serializer; each model also has
 * a tune name, which is the constant's own name unless overridden.
 */
package com.dorsavia.turboconnect.model

import com.dorsavia.turboconnect.util.serializers.BikeTypeSerializer
import kotlinx.serialization.Serializable

@Serializable(with = BikeTypeSerializer::class)
enum class BikeType(internal val id: Int) {
    PROTOTYPE(0),
    TURBO(1),
    /**
     * LEVO1 overrides its tune name so that it reports "LEVO" without the digit.
     */
    LEVO1(2) {
        override val tuneName = "LEVO"
    },
    VADO(3),
    PLW(4),
    LEVO2(5),
    COMO2(6),
    PLW2(7);

    open val tuneName: String = name

    companion object {
        /**
         * Searches all constants in order, and throws for an unknown id instead of returning null.
         */
        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun from(id: Int) = values().firstOrNull { it.id == id }
            ?: throw IllegalArgumentException("No mapping for BikeType value: $id")
    }
}
