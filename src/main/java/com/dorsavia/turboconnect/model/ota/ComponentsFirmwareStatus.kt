package com.dorsavia.turboconnect.model.ota

/**
 * The firmware status of each updatable component of the bike.
 */
data class ComponentsFirmwareStatus(
    val headUnit: FirmwareStatus,
    val battery: FirmwareStatus,
    val leftMotor: FirmwareStatus,
    val rightMotor: FirmwareStatus
)
