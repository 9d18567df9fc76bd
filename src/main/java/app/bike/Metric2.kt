package app.bike

/**
 * One metric that a display screen cell can show: its key, value and unit as the bike gives them.
 */
data class Metric2(
    val unit: String,
    val value: String,
    val key: String,
)
