/*
 * Rounds a value to the nearest multiple of 5, reports it as the desired remaining battery value
 * and returns it.
 */
package com.dorsavia.android.ui.composables.bike

import com.dorsavia.android.ui.viewmodels.bikes.smartControl.SmartControlAction
import kotlin.math.roundToInt

class SmartControlStepChangeLambda(
        private val processUiAction: (SmartControlAction) -> Unit
) : (Int) -> Float {
    override fun invoke(p1: Int): Float {
        // Example: 12 gives 2.4, rounds to 2, yields 10; 13 gives 15.
        val roundedDistance = (p1.toDouble() / 5.0).roundToInt() * 5.0
        processUiAction(SmartControlAction.DesiredRemainingBatteryValueUpdated(roundedDistance.toInt()))
        return roundedDistance.toFloat()
    }
}
