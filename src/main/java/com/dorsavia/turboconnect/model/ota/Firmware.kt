package com.dorsavia.turboconnect.model.ota

import kotlinx.serialization.Serializable

/**
 * One firmware file of a component: its version and the link it is downloaded from.
 */
@Serializable
data class Firmware(
    val id: Int,
    val version: String,
    val link: String,
    val description: String? = null
)
