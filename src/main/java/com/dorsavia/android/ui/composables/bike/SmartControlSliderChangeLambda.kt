/*
 * Snaps a slider position to a multiple of 300, reports it as the selected smart control value and
 * returns it.
 */
package com.dorsavia.android.ui.composables.bike

import com.dorsavia.android.ui.viewmodels.bikes.smartControl.SmartControlAction
import kotlin.math.roundToInt

class SmartControlSliderChangeLambda(
        private val processUiAction: (SmartControlAction) -> Unit
) : (Int) -> Float {
    override fun invoke(p1: Int): Float {
        // Integer division does the snapping: 449 gives 300, 450 gives 600.
        val sliderValue = (p1 + 150) / 300 * 300.0f
        processUiAction(SmartControlAction.SelectedSmartControlTypeValueUpdated(sliderValue.roundToInt()))
        return sliderValue
    }
}
