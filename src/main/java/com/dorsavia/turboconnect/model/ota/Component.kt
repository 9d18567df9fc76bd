package com.dorsavia.turboconnect.model.ota

import kotlinx.serialization.Serializable

/**
 * A bike component that a firmware bundle updates, with the firmware for it.
 */
@Serializable
data class Component(
    val id: Int,
    val category: String,
    val manufacturer: String,
    val variant: String,
    val type: String,
    val firmware: Firmware
)
