/*
 * Describes one error category and its rules as decoded serialized data.
 */
package com.dorsavia.turboconnect.model.diagnose

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails if any key, such as bike_types or error_prefix, is
 * missing.
 */
@Serializable
data class ErrorCategoryDTO(
    val category: String,
    val manufacturer: String,
    @SerialName("bike_types") val bikeTypes: List<String>,
    val type: String,
    val description: String,
    val bitPatternDescription: String,
    @SerialName("error_prefix") val errorPrefix: String,
    val rules: List<ErrorRuleDTO>
)
