package com.dorsavia.turboconnect.db.entity.bikesettings

/**
 * Smart control record data with the remaining values and the change that produced it
 */
data class SmartControlRecord(
    val id: Long = 0,
    val smartControlDistanceRemaining: Int? = null,
    val smartControlTimeRemaining: Int? = null,
    val smartControlElevationRemaining: Int? = null,
    val smartControlRemainingCapacity: Int? = null,
    val heartRateControlMinSupport: Int? = null,
    val heartRateControlTargetValue: Int? = null,
    val smartControlChangeInfo: SmartControlChangeInfo,
    val smartControlEventType: SmartControlEventType,
)
