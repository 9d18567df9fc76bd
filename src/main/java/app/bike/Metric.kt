/*
 * Bike action pairing a screen's metric with its section and cell position.
 */
package app.bike

data class Metric(
    val screen: DisplayScreen,
    val metrics: Metric2,
    val sectionPosition: Int,
    val cellPosition: Int,
) : BikeAction
