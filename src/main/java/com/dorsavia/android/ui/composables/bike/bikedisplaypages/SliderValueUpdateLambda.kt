package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import androidx.compose.runtime.MutableState

/**
 * A lambda expression implementing (Float) -> Unit interface to update the slider value.
 */
class SliderValueUpdateLambda(private val sliderValue: MutableState<Float>) : (Float) -> kotlin.Unit {
    /**
     * Stores each slider movement locally; nothing is sent until the done lambda runs.
     */
    override fun invoke(p1: Float) {
        sliderValue.value = p1
    }
}
