/*
 * Builds a normal-width bike screen of three stacked sections showing speed, ride distance and
 * battery level, in that order, each made by its stat factory.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import android.content.Context
import app.bike.DisplayScreenSection
import app.bike.ScreenWidth
import com.dorsavia.android.utils.UnitSystem

object NormalEqualThirdsLayoutFactory {
    /**
     * Each section is 0.33 high, so the heights sum to 0.99 rather than 1.0, and every section
     * holds exactly one cell built by createCell.
     */
    operator fun invoke(context: Context, unitSystem: UnitSystem) = bikeScreen(
        ScreenWidth.Normal, listOf(
            DisplayScreenSection(
                height = 0.33, cells = listOf(createCell(SpeedStatFactory(context, unitSystem)))
            ), DisplayScreenSection(
                height = 0.33, cells = listOf(createCell(DistanceStatFactory(context, unitSystem)))
            ), DisplayScreenSection(
                height = 0.33, cells = listOf(createCell(BatteryLevelStatFactory(context)))
            )
        )
    )
}
