/*
 * Narrower view of a known bike without family, domain, lock status or PIN.
 */
package com.dorsavia.turboconnect.db.entity

import com.dorsavia.turboconnect.model.BikeType

data class KnownBikeEntityInfo(
    val address: String,
    val name: String,
    val bikeSN: String,
    val bikeType: BikeType,
    val bikeInfo: BikeInfoEntity,
    val autoUnlock: Boolean
)
