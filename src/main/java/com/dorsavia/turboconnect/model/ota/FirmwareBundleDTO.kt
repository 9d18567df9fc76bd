/*
 * Holds one firmware bundle as decoded by kotlinx.serialization, including install limits, install
 * counts and its component list; toFirmwareBundle later turns it into the app's FirmwareBundle
 * model.
 */
package com.dorsavia.turboconnect.model.ota

import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be missing from the input; releaseStatus has no default and must
 * match a FirmwareBundleStatus name exactly.
 */
@Serializable
data class FirmwareBundleDTO(
    val id: Long,
    val componentSystemId: Int,
    val componentSystemName: String,
    val description: String,
    val descriptionUrl: String? = null,
    val updateSequence: String? = null,
    val releaseStatus: String,
    val components: List<Component> = emptyList(),
    val maxInstallCount: Int? = null,
    val maxInstallCountOta: Int? = null,
    val currentInstalls: Int? = null,
    val currentInstallsOta: Int? = null,
    val createDate: String? = null,
    val updateDate: String? = null,
    val skipMotorUpdate: Boolean = false,
)
