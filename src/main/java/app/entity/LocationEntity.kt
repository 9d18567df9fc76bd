/*
 * One timestamped latitude and longitude point, tied to a ride through rideId.
 */
package app.entity

import java.time.Instant

data class LocationEntity(
    @JvmField val id: String,
    @JvmField val timestamp: Instant, // timestamp of position
    @JvmField val rideId: String,
    @JvmField val latitude: Double,
    @JvmField val longitude: Double
)
