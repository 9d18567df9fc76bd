/*
 * One section of a display layout, made of its list of cells and a height.
 */
package app.bike

data class DisplayScreenSection(
    val cells: List<DisplayScreenCell>,
    val height: Double,
)
