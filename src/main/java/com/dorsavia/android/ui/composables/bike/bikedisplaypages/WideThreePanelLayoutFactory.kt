/*
 * Builds a wide bike screen of three stacked sections: an empty band, a speed section, and then a
 * section holding both odometer and ride distance.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import android.content.Context
import app.bike.DisplayScreenSection
import app.bike.ScreenWidth
import com.dorsavia.android.utils.UnitSystem

object WideThreePanelLayoutFactory {
    /**
     * The heights 0.1 + 0.5 + 0.4 sum to 1.0. The first section has no cells, and both
     * last-section cells pass 0.5 as createCell's second argument.
     */
    operator fun invoke(context: Context, unitSystem: UnitSystem) = bikeScreen(
        ScreenWidth.Wide, listOf(
            DisplayScreenSection(height = 0.1, cells = listOf()), DisplayScreenSection(
                height = 0.5, cells = listOf(createCell(SpeedStatFactory(context, unitSystem)))
            ), DisplayScreenSection(
                height = 0.4, cells = listOf(
                    createCell(OdometerStatFactory(context, unitSystem), 0.5), createCell(
                        RideDistanceStatFactory(context, unitSystem), 0.5
                    )
                )
            )
        )
    )
}
