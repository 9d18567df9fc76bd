package app.entity

import java.time.Instant

/**
 * One recorded position belonging to a ride; rideId links it to RideEntity.rideId.
 */
data class LocationEntity(
    val id: String,
    val timestamp: Instant, // timestamp of position
    val rideId: String,
    val latitude: Double,
    val longitude: Double
)
