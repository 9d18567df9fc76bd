/*
 * Bundles a KnownBikeEntity with its userId and lastSeen Long values.
 */
package com.dorsavia.turboconnect.db.entity

data class KnownBikeEntitySeen(
    val entity: KnownBikeEntity,
    val userId: Long,
    val lastSeen: Long
)
