/*
 * Holds one set of bike-type tuning values as decoded by kotlinx.serialization, mapping the
 * snake_case keys onto Kotlin properties. Only agileId, bikeType and aeroDragCda may be absent and
 * then become null.
 */
package com.dorsavia.turboconnect.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All other properties have no default, so decoding fails if any of their keys is missing.
 * distance and duration carry no SerialName, so their keys are the property names.
 */
@Serializable
data class SmartControlBikeTypeParamsDTO(
    @SerialName("agile_id") val agileId: Long? = null,
    @SerialName("bike_type") val bikeType: String? = null,
    @SerialName("correction_factor") val correctionFactor: Float,
    @SerialName("estimated_average_speed") val estimatedAverageSpeed: Int,
    val distance: Int,
    val duration: Int,
    @SerialName("battery_capacity") val batteryCapacity: Int,
    @SerialName("max_current_ampere") val maxCurrentAmpere: Float,
    @SerialName("system_voltage_volts") val systemVoltageVolts: Int,
    @SerialName("bike_weight") val bikeWeight: Int,
    @SerialName("rolling_resistance") val rollingResistance: Float,
    @SerialName("aero_drag_cda") val aeroDragCda: Float? = null,
)
