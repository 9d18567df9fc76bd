package app.bike

import yc.IntRange

/**
 * Remaining battery moves within the range by step.
 */
data class SmartControlBatteryParameter(
    val remainingBattery: Int,
    val batteryRange: IntRange,
    val step: Int,
)
