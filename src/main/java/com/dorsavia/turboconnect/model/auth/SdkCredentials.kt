/*
 * Holds an app's id and secret, serialized with the secret under key "secret".
 */
package com.dorsavia.turboconnect.model.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SdkCredentials(val appId: String, @SerialName("secret") val appSecret: String)
