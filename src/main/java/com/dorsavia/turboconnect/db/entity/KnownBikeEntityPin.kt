package com.dorsavia.turboconnect.db.entity

/**
 * Used to get only the pin number of KnownBikeEntity for a specific BT address.
 */
data class KnownBikeEntityPin(
    val address: String,
    val pin: String? = null,
)
