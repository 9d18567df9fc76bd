/*
 * Serializable pair of an id and a size for the current ride.
 */
package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

@Serializable
data class CurrentRide(val id: Int, val size: Int)
