/*
 * Serializable holder for support, privacy, terms and safety notice URLs under snake_case JSON
 * keys. safetyNoticesUrl reads the key safety_notices, and any value may be null.
 */
package com.dorsavia.turboconnect.model.diagnose

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class McLinksDTO (
    @SerialName("support_url") val supportUrl: String?,
    @SerialName("privacy_policy_url") val privacyPolicyUrl: String?,
    @SerialName("terms_url") val termsUrl: String?,
    @SerialName("safety_notices") val safetyNoticesUrl: String?,
)
