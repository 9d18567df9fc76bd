/*
 * Holds three optional values, each defaulting to null, so any subset may be given.
 */
package com.dorsavia.turboconnect.model.ota

data class BatteryOtaSettings(
    val model: String? = null,
    val mcuType: Int? = null,
    val firmwareVersion: String? = null
)
