package com.dorsavia.turboconnect.db.entity

/**
 * Used to get only the BikeModel info of KnownBikeEntity for a specific BT address.
 */
data class KnownBikeEntityModel(
    val address: String,
    val family: String,
    val domain: String,
)
