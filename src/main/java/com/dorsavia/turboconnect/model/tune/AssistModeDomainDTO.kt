/*
 * Holds a description, a string id and mode strings; kotlinx.serialization generates its
 * serializer from these fields.
 */
package com.dorsavia.turboconnect.model.tune

import kotlinx.serialization.Serializable

@Serializable
data class AssistModeDomainDTO(
    val description: String,
    val id: String,
    val mode: List<String>,
)
