package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

/**
 * A version as the bike's core reports it; versionName is "major.minor".
 */
@Serializable
data class HmiProtocolVersion(
    val major: Int,
    val minor: Int
) {
    val versionName
        get() = "$major.$minor"
}
