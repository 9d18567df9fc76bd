/*
 * Carries nine integer heart-rate control settings decoded from JSON through
 * kotlinx.serialization, each bound by SerialName to a key starting with heartrate_control_.
 */
package com.dorsavia.turboconnect.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every key must be present when decoding because no property has a default value, and renaming a
 * Kotlin property leaves the JSON format unchanged as long as its SerialName stays the same.
 */
@Serializable
data class SmartControlHeartRateParamsDTO(
    @SerialName("heartrate_control_moving_average_interval")
    val movingAverageInterval : Int,

    @SerialName("heartrate_control_increase_step")
    val increaseStep : Int,

    @SerialName("heartrate_control_decrease_step")
    val decreaseStep : Int,

    @SerialName("heartrate_control_increase_intervals")
    val increaseInterval : Int,

    @SerialName("heartrate_control_decrease_intervals")
    val decreaseInterval : Int,

    @SerialName("heartrate_control_increase_response_interval")
    val increaseResponseInterval : Int,

    @SerialName("heartrate_control_decrease_response_interval")
    val decreaseResponseInterval : Int,

    @SerialName("heartrate_control_stop_absolute_deviation_decrease")
    val topAbsoluteDeviationDecrease : Int,

    @SerialName("heartrate_control_restart_interval")
    val restartInterval : Int,
)
