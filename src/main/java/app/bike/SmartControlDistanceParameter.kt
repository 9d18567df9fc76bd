/*
 * Distance setting with its remaining value, allowed range and step.
 */
package app.bike


data class SmartControlDistanceParameter(
    val distance: Long,
    val remainingDistance: Long,
    val range: LongRange,
    val step: Long,
)
