/*
 * Pairs a bike's Bluetooth address with only its lock feature status.
 */
package com.dorsavia.turboconnect.db.entity

import com.dorsavia.turboconnect.api.tune.bikeLock.BikeLockFeatureStatus

data class KnownBikeEntityLockFeatureStatus(
    val address: String,
    val lockFeatureStatus: BikeLockFeatureStatus,
)
