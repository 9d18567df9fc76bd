/*
 * Carries three integer settings read from JSON through kotlinx.serialization.
 */
package com.dorsavia.turboconnect.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding needs all three keys, since no property has a default value, and it matches the
 * SerialName keys rather than the Kotlin property names.
 */
@Serializable
data class SmartControlGenericParamsDTO(
    @SerialName("computing_interval")
    val computingInterval : Int,

    @SerialName("time_slider_max_value")
    val timeSliderMaxValue : Int,

    @SerialName("distance_slider_max_value")
    val dinstanceSliderMaxValue : Int

)
