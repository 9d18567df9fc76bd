/*
 * Holds a settings payload decoded with kotlinx.serialization. @SerialName maps the snake_case
 * keys to camelCase properties, and nested DTOs carry the generic, heart-rate and per-bike-type
 * parameters.
 */
package com.dorsavia.turboconnect.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any key is absent.
 */
@Serializable
data class SmartControlSettingsDTO(
        val info: String,
        val description: String,
        val version: String,
        @SerialName("settings_expiration_interval") val expirationInterval: Long,
        @SerialName("generic_parameters") val genericParamsDTO: SmartControlGenericParamsDTO,
        @SerialName("heart_rate_control_parameters")
        val heartRateParamsDTO: SmartControlHeartRateParamsDTO,
        @SerialName("bike_type_parameters")
        val bikeTypeParamsDTO: List<SmartControlBikeTypeParamsDTO>
)
