/*
 * Maps a decoded bundle DTO into the FirmwareBundle model used by the app.
 */
@file:JvmName("FirmwareBundleKt")

package com.dorsavia.turboconnect.model.ota

/**
 * Only the id, system name, description, URL and status carry over, and all four component
 * statuses start as NOT_AVAILABLE; valueOf throws IllegalArgumentException for any releaseStatus
 * that is not an exact constant name, such as "released".
 */
fun FirmwareBundleDTO.toFirmwareBundle(): FirmwareBundle = FirmwareBundle(
    id = id,
    systemName = componentSystemName,
    description = description,
    descriptionUrl = descriptionUrl,
    releaseStatus = FirmwareBundleStatus.valueOf(releaseStatus),
    componentFirmwareStatus = ComponentsFirmwareStatus(
        headUnit = FirmwareStatus.NOT_AVAILABLE,
        battery = FirmwareStatus.NOT_AVAILABLE,
        leftMotor = FirmwareStatus.NOT_AVAILABLE,
        rightMotor = FirmwareStatus.NOT_AVAILABLE,
    )
)
