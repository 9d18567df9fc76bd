/*
 * Pairs the id of a rejected command with its NakReason for serialization.
 */
package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

@Serializable
data class NakResponse(
    val commandId: Int,
    val reason: NakReason
)
