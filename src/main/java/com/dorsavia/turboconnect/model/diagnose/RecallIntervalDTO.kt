/*
 * Serializable wrapper holding the nullable recall service action check interval, read from its
 * snake_case JSON key.
 */
package com.dorsavia.turboconnect.model.diagnose

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RecallIntervalDTO (
    @SerialName("recall_service_action_check_interval") val actionCheckInterval: Int?,
)
