package com.dorsavia.turboconnect.model.bike

import kotlinx.serialization.Serializable

/**
 * A bike-settings record as the bike-settings service sends and takes it (its extensions are in
 * BikeSettingsDTO.kt). Only the fields that the SDK reads so far: the record's id, the bike's agile
 * id, its speed limit and the lock PIN of a BIKELOCK setting.
 */
@Serializable
data class BikeSettingsDTO(
    val id: Long? = null,
    val agileId: String? = null,
    val speedLimit: String? = null,
    val lockKeyId: String? = null,
)
