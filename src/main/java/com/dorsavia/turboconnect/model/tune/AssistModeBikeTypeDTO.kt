/*
 * Holds a description, an Int id and a list of mode strings, serializable through
 * kotlinx.serialization.
 */
package com.dorsavia.turboconnect.model.tune

import kotlinx.serialization.Serializable

@Serializable
data class AssistModeBikeTypeDTO(
    val description: String,
    val id: Int,
    val mode: List<String>,
)
