/*
 * Int duration setting with remaining value, allowed range and step.
 */
package app.bike


data class SmartControlDurationParameter(
    val duration: Int,
    val remainingDuration: Int,
    val range: IntRange,
    val step: Int,
)
