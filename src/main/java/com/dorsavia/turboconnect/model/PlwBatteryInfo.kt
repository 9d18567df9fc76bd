package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

/**
 * The DFU facts of one PLW battery; the update needs its MCU type.
 */
@Serializable
data class PlwBatteryInfo(
    val mcuType: Int? = null
)
