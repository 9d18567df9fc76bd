package com.dorsavia.turboconnect.model

import com.dorsavia.turboconnect.util.serializers.DistanceUnitSerializer
import kotlinx.serialization.Serializable

/// Distance unit setting
@Serializable(with = DistanceUnitSerializer::class)
enum class DistanceUnit(val id: Int) {
    /// Metric units
    METRIC(0),

    /// Imperial units
    IMPERIAL(1);

    companion object {
        /// Looks up the unit by its id; throws if no unit has that id
        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun from(id: Int): DistanceUnit {
            // The first constant with a matching id wins, so ids must stay unique. An unknown id,
            // e.g. 2, throws rather than falling back to a default.
            return DistanceUnit.values().firstOrNull { it.id == id } ?: throw IllegalArgumentException("No mapping for DistanceUnit value: $id")
        }
    }
}
