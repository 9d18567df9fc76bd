package com.dorsavia.turboconnect.model.ota

/**
 * What the display's update needs to know: its hardware and firmware versions and its auto-off
 * setting. Every field defaults to null, so HmiOtaSettings() is valid when nothing is known.
 */
data class HmiOtaSettings(
    val hardwareVersion: String? = null,
    val firmwareVersion: String? = null,
    val autoOff: Boolean? = null
)
