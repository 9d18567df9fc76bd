package com.dorsavia.turboconnect.model.bike

import kotlinx.serialization.Serializable

/**
 * A bike's lock PIN as it is stored with the bike-settings service: a BIKELOCK setting of the bike,
 * with the app and SDK that set it.
 */
@Serializable
data class BikeLockDTO(
    val bikeSN: String,
    val settingType: String,
    val lockKeyId: String,
    val appName: String,
    val sdkVersion: String,
)
