/*
 * Converts a slider position into a battery target that is a multiple of 5, reports it through
 * processUiAction and returns it as a Float.
 */
package com.dorsavia.android.ui.composables.bike

import com.dorsavia.android.ui.viewmodels.bikes.smartControl.SmartControlAction
import kotlin.math.roundToInt

class SmartControlStepHandler constructor(
    private val processUiAction: (SmartControlAction) -> Unit,
) : Function1<Int, Float> {
    override fun invoke(value: Int): Float {
        // Snaps the value to steps of 5
        val newValue = (value.toDouble() / 5.toDouble()).roundToInt() * 5.toDouble()
        this.processUiAction.invoke(SmartControlAction.DesiredRemainingBatteryValueUpdated(newValue.toInt()))
        return newValue.toFloat()
    }
}
