/*
 * Wraps one nullable FirmwareDTO so it serializes under a firmware key.
 */
package com.dorsavia.turboconnect.model.ota

import kotlinx.serialization.Serializable

@Serializable
data class BikeInfoDTO(
    val firmware: FirmwareDTO?
)
