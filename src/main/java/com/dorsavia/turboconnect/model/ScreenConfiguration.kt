/*
 * Serializable wrapper holding the list of Screen entries as one JSON object.
 */
package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

@Serializable
data class ScreenConfiguration(
    val screens: List<Screen>,
)
