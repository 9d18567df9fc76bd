/*
 * Holds one upgrade version record for kotlinx.serialization, with Keep preserving the class under
 * code shrinking.
 */
package com.dorsavia.networking.upgrade.model

import androidx.annotation.Keep
import com.dorsavia.networking.serializers.InstantSerializer
import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The type property uses the serialized key "action" instead of its own name, and releasedAt is
 * converted through InstantSerializer.
 */
@Serializable
@Keep
data class ForcedUpgradeVersion(
    @SerialName("action")
    val type: ForcedUpgradeType,
    val version: String,
    val buildNumber: Int,
    val minOSVersion: String,

    @Serializable(with = InstantSerializer::class)
    val releasedAt: Instant
)
