package com.dorsavia.turboconnect.model.ota

/**
 * What the display's update needs to know: its hardware and firmware versions, its auto-off
 * setting and the firmware bundle id that is written to it after an update. Every field defaults to null, so HmiOtaSettings() is valid when
 * nothing is known.
 */
data class HmiOtaSettings(
    val hardwareVersion: String? = null,
    val firmwareVersion: String? = null,
    val autoOff: Boolean? = null,
    val firmwareBundleId: Long? = null
)
