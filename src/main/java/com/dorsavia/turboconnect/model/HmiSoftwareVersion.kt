package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

/**
 * The display's software version as the bike's core reports it; versionName is
 * "major.minor.bugfix".
 */
@Serializable
data class HmiSoftwareVersion(
    val major: Int,
    val minor: Int,
    val bugfix: Int
) {
    val versionName
        get() = "$major.$minor.$bugfix"
}
