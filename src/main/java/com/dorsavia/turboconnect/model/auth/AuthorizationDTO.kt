/*
 * Carries a token, plus an app name and raw access policies read from the JSON keys "name" and
 * "config".
 */
package com.dorsavia.turboconnect.model.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class AuthorizationDTO(
    val token: String,
    @SerialName("name") val appName: String,
    @SerialName("config") val accessPolicies: JsonObject,
)
