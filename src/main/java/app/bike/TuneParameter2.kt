package app.bike

/**
 * One tunable assist parameter with its current value, which lies in range on a multiple of step.
 */
data class TuneParameter2(
    val description: String,
    val displayName: String,
    val range: IntRange,
    val step: Int,
    val value: Int,
)
