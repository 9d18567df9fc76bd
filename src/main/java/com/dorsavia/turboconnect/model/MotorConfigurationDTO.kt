/*
 * Wraps a single MotorConfiguration so that it serializes under the "motor_configuration" key.
 */
package com.dorsavia.turboconnect.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MotorConfigurationDTO(
    @SerialName("motor_configuration") val motorConfiguration: MotorConfiguration
)
