package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import androidx.compose.runtime.MutableState
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeDisplaySettingsEvent

/**
 * A lambda expression implementing () -> Unit interface to send the current
 * slider value as the new brightness.
 */
class BrightnessSliderDoneLambda(
    private val sliderValue: MutableState<Float>,
    private val processUiAction: (BikeDisplaySettingsEvent) -> Unit
) : () -> kotlin.Unit {
    /**
     * Sends the slider value as it stands when Done fires, not any earlier value.
     */
    override fun invoke() = processUiAction(
            BikeDisplaySettingsEvent.SettingChange.BrightnessChanged(newValue =
            sliderValue.value)
    )
}
