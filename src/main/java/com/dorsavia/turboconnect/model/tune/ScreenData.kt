/*
 * Serializable screen record with a name, data, and an id defaulting to zero.
 */
package com.dorsavia.turboconnect.model.tune

import kotlinx.serialization.Serializable

@Serializable
data class ScreenData(
    val id: Int = 0,
    val name: String,
    val data: String
)
