/*
 * Deserialized service activity entry; either field may arrive null.
 */
package com.dorsavia.turboconnect.model.diagnose

import kotlinx.serialization.Serializable

@Serializable
data class ServiceActivityContentDTO(
    val userAction: String?,
    val name: String?
) {
    /**
     * True only when both fields are present.
     */
    val isValid: Boolean
        get() {
            return userAction != null && name != null
        }
}
