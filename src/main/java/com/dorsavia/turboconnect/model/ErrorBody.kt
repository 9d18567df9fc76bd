/*
 * Deserializes an error body whose text may arrive under either "message" or "error_description",
 * and exposes one preferred message.
 */
package com.dorsavia.turboconnect.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ErrorBody(
    @SerialName("error_code")
    val code: String? = null,
    @SerialName("error_description")
    val _error_description: String? = null,
    @SerialName("message")
    val _message: String? = null,
    @SerialName("error")
    var error: String? = null
) {
    /**
     * Prefers "message" over "error_description" and is null only when both are absent.
     */
    val message: String?
        get() = _message ?: _error_description
}
