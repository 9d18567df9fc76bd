/*
 * Serializable bundle of optional firmware-update details, where every field defaults to null so
 * callers may supply any subset.
 */
package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

@Serializable
data class DfuSupportingInfo(
    val componentType: DfuComponentType? = null,
    val broseMotorParameters: Int? = null,
    val plwBattery1: PlwBatteryInfo? = null,
    val plwBattery2: PlwBatteryInfo? = null,
    val motorId: String? = null,
)
