package com.dorsavia.turboconnect.model.ota

/**
 * A firmware bundle offered for a bike system, with the release status of the bundle and the
 * firmware status of each component.
 */
data class FirmwareBundle(
    val id: Long,
    val systemName: String,
    val description: String,
    val descriptionUrl: String? = null,
    val releaseStatus: FirmwareBundleStatus,
    val componentFirmwareStatus: ComponentsFirmwareStatus
)
