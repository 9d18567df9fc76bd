/*
 * Holds lists of integers keyed by string, serialized under the name max_speed_limit.
 */
package com.dorsavia.turboconnect.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MotorConfiguration(
    @SerialName("max_speed_limit")
    val maxSpeedLimit: Map<String, List<Int>>
)
