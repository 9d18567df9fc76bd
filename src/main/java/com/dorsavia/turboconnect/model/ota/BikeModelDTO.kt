package com.dorsavia.turboconnect.model.ota

import kotlinx.serialization.Serializable

/**
 * The bike model that the bike-model service finds for an agile id: the component system whose
 * firmware bundles the bike takes, and the family and domain stored with the known bike.
 */
@Serializable
data class BikeModelDTO(
    val componentSystemId: Long,
    val bikeFamily: String,
    val bikeDomain: String,
)
