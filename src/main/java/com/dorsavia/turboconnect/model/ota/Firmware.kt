package com.dorsavia.turboconnect.model.ota

import kotlinx.serialization.Serializable

/**
 * One firmware file of a component: its version and the link it is downloaded from. The description
 * is empty when the cloud sends none (the stored component's column is NOT NULL).
 */
@Serializable
data class Firmware(
    val id: Int,
    val version: String,
    val link: String,
    val description: String = ""
)
