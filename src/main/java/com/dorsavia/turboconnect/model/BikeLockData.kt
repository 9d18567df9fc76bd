/*
 * Serializable lock, PIN, alarm and auto-lock settings, each nullable and null by default.
 */
package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

@Serializable
data class BikeLockData(
    val lock: Boolean? = null,
    val pin: Int? = null,
    val alarm: Boolean? = null,
    val autoLock: Boolean? = null
)
