/*
 * Turns a raw slider position into a snapped distance value, reports it as
 * SelectedSmartControlTypeValueUpdated through processUiAction, and returns the snapped value for
 * the slider to show.
 */
package com.dorsavia.android.ui.composables.bike

import com.dorsavia.android.ui.viewmodels.bikes.smartControl.SmartControlAction
import com.dorsavia.android.ui.viewmodels.bikes.smartControl.SmartControlViewState
import com.dorsavia.turbowrapper.util.ColorUtils

class DistanceSliderHandler constructor(
    private val distanceSmartControl: SmartControlViewState.DistanceSmartControl,
    private val processUiAction: (SmartControlAction) -> Unit,
) : Function1<Int, Float> {
    override fun invoke(value: Int): Float {
        // Snaps the value to multiples of half the slider's maximum
        val actualValue = (this.distanceSmartControl.unitSystem.sliderRange().maxValue() / 2).toDouble()
        // value is divided by the step, passed through ColorUtils.roundToInt and multiplied back,
        // so the result is a whole number of steps. The step comes from the unit system's slider
        // range.
        val updatedValue = ColorUtils.roundToInt(value.toDouble() / actualValue) * actualValue
        // The action receives the snapped value as an integer, while the caller gets it back as a
        // Float.
        this.processUiAction.invoke(SmartControlAction.SelectedSmartControlTypeValueUpdated(ColorUtils.roundToInt(updatedValue)))
        return updatedValue.toFloat()
    }
}
