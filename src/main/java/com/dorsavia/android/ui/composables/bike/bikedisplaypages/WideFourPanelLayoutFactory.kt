package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import android.content.Context
import app.bike.DisplayScreenSection
import app.bike.ScreenWidth
import com.dorsavia.android.utils.UnitSystem

/**
 * Builds a wide page with weights 0.1 + 0.4 + 0.1 + 0.4 = 1.0.
 */
object WideFourPanelLayoutFactory {
    operator fun invoke(context: Context, unitSystem: UnitSystem) = bikeScreen(
        ScreenWidth.Wide, listOf(
            DisplayScreenSection(0.1, listOf()), DisplayScreenSection(
                0.4, listOf(createCell(dividerMarker(context, unitSystem)))
            ), DisplayScreenSection(0.1, listOf()), DisplayScreenSection(
                0.4, listOf(
                    createCell(connectMarker(context, unitSystem), 0.5), createCell(
                        cellMarker(context, unitSystem), 0.5
                    )
                )
            )
        )
    )
}
