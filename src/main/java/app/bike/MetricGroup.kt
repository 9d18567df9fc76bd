package app.bike

/**
 * A named group of the metrics that a cell may show.
 */
data class MetricGroup(
    val name: String,
    val metrics: List<Metric2>,
)
