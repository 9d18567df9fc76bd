/*
 * A single layout cell: its selected metric, the selectable metric groups, its width and a top-bar
 * flag.
 */
package app.bike

data class DisplayScreenCell(
    val isTopBar: Boolean,
    val selectableMetrics: List<MetricGroup>,
    val selectedMetric: Metric2,
    val width: Double,
)
