/*
 * Serializable value holder pairing two integer settings, eco and smart.
 */
package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

@Serializable
data class EcoModeSetting(
    val eco: Int,
    val smart: Int
)
