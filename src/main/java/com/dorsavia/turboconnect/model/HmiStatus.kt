/*
 * Holds seven independent boolean flags as an immutable kotlinx-serializable value; renaming any
 * property changes its serialized field name.
 */
package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

@Serializable
data class HmiStatus(
    val hasBikeSNMismatch: Boolean,
    val hasMotor: Boolean,
    val hasMotorInfo: Boolean,
    val hasBatteryInfo: Boolean,
    val isFastBike: Boolean,
    val needsEnvioloCalibration: Boolean,
    val isHmiLocked: Boolean,
)
