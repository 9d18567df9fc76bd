/*
 * Links a user to a known bike; the pair forms the composite key, and lastSeen defaults to the
 * creation time in epoch milliseconds.
 */
package com.dorsavia.turboconnect.db.entity

import androidx.room.Entity
import java.util.Calendar

@Entity(primaryKeys = ["userId", "knownBikeId"])
data class UserKnownBikeXRef (
    val userId: Long,
    val knownBikeId: String,
    val lastSeen: Long = Calendar.getInstance().timeInMillis
)
