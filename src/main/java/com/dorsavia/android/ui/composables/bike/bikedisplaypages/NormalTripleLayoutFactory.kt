/*
 * Builds a normal-width bike screen of three stacked sections: a battery-level top bar, then a
 * speed section, then an elevation section.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import android.content.Context
import app.bike.DisplayScreenSection
import app.bike.ScreenWidth
import com.dorsavia.android.utils.UnitSystem

object NormalTripleLayoutFactory {
    /**
     * The heights 0.2 + 0.4 + 0.4 sum to 1.0, and only the battery cell passes isTopBar = true to
     * createCell.
     */
    operator fun invoke(context: Context, unitSystem: UnitSystem) = bikeScreen(
        ScreenWidth.Normal, listOf(
            DisplayScreenSection(
                height = 0.2, cells = listOf(createCell(BatteryLevelStatFactory(context), isTopBar = true))
            ), DisplayScreenSection(
                height = 0.4, cells = listOf(createCell(SpeedStatFactory(context, unitSystem)))
            ), DisplayScreenSection(
                height = 0.4, cells = listOf(createCell(ElevationStatFactory(context, unitSystem)))
            )
        )
    )
}
