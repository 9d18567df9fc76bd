/*
 * Serializable pair of a location and the signedUrl that SignedUrlDTO requires.
 */
package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

@Serializable
data class RideServiceSignedUrlDTO (
    val location: String,
    override val signedUrl: String
    ) : SignedUrlDTO()
