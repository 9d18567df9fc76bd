/*
 * Wraps HardwareCompatibility so it decodes from an object holding it under the required
 * "hw_compatibility" key.
 */
package com.dorsavia.turboconnect.model.hwcompatibility

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HardwareCompatibilityDTO(
    @SerialName("hw_compatibility") val hwCompatibility: HardwareCompatibility
)
