/*
 * Describes one known bike as stored, from address and serial number to encryption info, lock
 * status, PIN and auto-unlock.
 */
package com.dorsavia.turboconnect.db.entity

import com.dorsavia.turboconnect.api.tune.bikeLock.BikeLockFeatureStatus
import com.dorsavia.turboconnect.model.BikeType

/**
 * Omitted family and domain default to empty strings.
 */
data class KnownBikeEntity(
    val address: String,
    val name: String,
    val bikeSN: String,
    val bikeType: BikeType,
    val bikeInfo: BikeInfoEntity,
    val family: String = "",
    val domain: String = "",
    val lockFeatureStatus: BikeLockFeatureStatus = BikeLockFeatureStatus.NOT_SUPPORTED,
    val pin: String? = null,
    val autoUnlock: Boolean = false
)
