/*
 * Holds a description, a string id and a list of mode strings, serializable through
 * kotlinx.serialization.
 */
package com.dorsavia.turboconnect.model.tune

import kotlinx.serialization.Serializable

@Serializable
data class AssistModeBikeModelDTO(
    val description: String,
    val id: String,
    val mode: List<String>,
)
