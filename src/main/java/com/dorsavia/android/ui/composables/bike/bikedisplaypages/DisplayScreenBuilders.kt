package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import app.bike.DisplayScreen
import app.bike.DisplayScreenCell
import app.bike.DisplayScreenLayout
import app.bike.DisplayScreenSection
import app.bike.Metric2
import app.bike.ScreenWidth

// The display page builders of the layout factories (BikeDisplayPagesKt's composables draw the
// pages).

/**
 * This builds a cell that has no sub-cells. By default the weight is 1.0, which takes the full
 * width, and the cell is not in the top bar.
 */
fun createCell(metric: Metric2, weight: Double = 1.0, isTopBar: Boolean = false): DisplayScreenCell  {

    return DisplayScreenCell(isTopBar, emptyList(), metric, weight)
}

fun bikeScreen(
    type: ScreenWidth, sections: List<DisplayScreenSection>): DisplayScreen {
    // Every screen made here gets the name "name" and false for its flag, so clicks on these
    // screens all report the same name.
    return DisplayScreen("name", false, DisplayScreenLayout(type, sections))
}
