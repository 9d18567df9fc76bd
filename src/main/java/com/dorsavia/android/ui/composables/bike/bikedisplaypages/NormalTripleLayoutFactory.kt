package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import android.content.Context
import app.bike.DisplayScreenSection
import app.bike.ScreenWidth
import com.dorsavia.android.utils.UnitSystem

/**
 * Builds a normal-width page with weights 0.2 + 0.4 + 0.4 = 1.0, top to bottom.
 */
object NormalTripleLayoutFactory {
    operator fun invoke(context: Context, unitSystem: UnitSystem) = bikeScreen(
        ScreenWidth.Normal, listOf(
            DisplayScreenSection(
                0.2, listOf(createCell(layoutMarker(context), highlighted = true))
            ), DisplayScreenSection(
                0.4, listOf(createCell(dividerMarker(context, unitSystem)))
            ), DisplayScreenSection(
                0.4, listOf(createCell(rowMarker(context, unitSystem)))
            )
        )
    )
}
