/*
 * Latitude and longitude pair that the location cache stores as JSON.
 */
package com.dorsavia.hiltshared.repositories

import kotlinx.serialization.Serializable

@Serializable
data class SerializableLocation(val latitude: Double, val longitude: Double)
