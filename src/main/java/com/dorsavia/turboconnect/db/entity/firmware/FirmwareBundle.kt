package com.dorsavia.turboconnect.db.entity.firmware

import com.dorsavia.turboconnect.model.ota.FirmwareBundleStatus

data class FirmwareBundle(
    val firmwareBundleId: Long,
    val name: String,
    val description: String,
    val status: FirmwareBundleStatus,
)

/**
 * Maps the model's id onto firmwareBundleId, its systemName onto name and its releaseStatus onto
 * status; the description carries over unchanged.
 */
fun com.dorsavia.turboconnect.model.ota.FirmwareBundle.toFirmwareBundleEntity() =
    FirmwareBundle(
        firmwareBundleId = id,
        name = systemName,
        description = description,
        status = releaseStatus
    )
