/*
 * Immutable value holding a charge level, an extender flag and an integer range.
 */
package app.bike


data class BatteryStateOfCharge(
    val charge: Int,
    val hasExtender: Boolean,
    val range: IntRange,
)
