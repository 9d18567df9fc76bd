package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

/**
 * The PLW motor's crank angle and torque reading.
 */
@Serializable
data class PlwMotorAngleTorque(
    val angle: Float,
    val torque: Float
)
