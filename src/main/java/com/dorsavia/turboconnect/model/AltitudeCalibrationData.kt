/*
 * Holds one integer altitude value as a payload that kotlinx.serialization can serialize.
 */
package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

@Serializable
data class AltitudeCalibrationData(
    val currentAltitude: Int
)
