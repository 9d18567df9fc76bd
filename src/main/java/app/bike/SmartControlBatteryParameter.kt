/*
 * Remaining battery value paired with its allowed range and a step size.
 */
package app.bike


data class SmartControlBatteryParameter(
    val remainingBattery: Int,
    val batteryRange: IntRange,
    val step: Int,
)
