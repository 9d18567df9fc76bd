/*
 * Describes a firmware version for one category, variant and hardware version, with primary and
 * secondary files.
 */
package com.dorsavia.turboconnect.db.entity.firmware

data class FirmwareData(
    val id: Int,
    val version: String,
    val category: String,
    val variant: String,
    val hardwareVersion: String,
    val primaryFirmwareFile: FirmwareFile,
    val secondaryFirmwareFile: FirmwareFile
)
