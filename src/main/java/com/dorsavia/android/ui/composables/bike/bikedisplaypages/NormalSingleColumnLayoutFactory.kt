/*
 * Builds a normal-width bike screen with one section of height 1.0 that holds a single speed cell
 * from SpeedStatFactory.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import android.content.Context
import app.bike.DisplayScreenSection
import app.bike.ScreenWidth
import com.dorsavia.android.utils.UnitSystem

object NormalSingleColumnLayoutFactory {
    operator fun invoke(context: Context, unitSystem: UnitSystem) = bikeScreen(
        ScreenWidth.Normal, listOf(
            DisplayScreenSection(
                height = 1.0, cells = listOf(createCell(SpeedStatFactory(context, unitSystem)))
            )
        )
    )
}
