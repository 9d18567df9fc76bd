package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

/**
 * A version as the bike's core reports it; versionName is "major.minor".
 */
@Serializable
data class BatteryHardwareVersion(
    val major: Int,
    val minor: Int
) {
    val versionName
        get() = "$major.$minor"
}
