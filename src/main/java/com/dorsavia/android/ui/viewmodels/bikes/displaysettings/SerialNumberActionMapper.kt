package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import analytics.ScreenCustomizationBrightnessSelected
import com.dorsavia.turbowrapper.util.ColorUtils

internal class SerialNumberActionMapper(private val action: BikeDisplaySettingsEvent.SettingChange.BrightnessChanged) :
    (String) -> ScreenCustomizationBrightnessSelected {
    /**
     * The brightness value is converted to the bike's level before tracking, with the bike's serial number.
     */
    override fun invoke(serialNumber: String): ScreenCustomizationBrightnessSelected {
        return ScreenCustomizationBrightnessSelected(
            serialNumber,
            ColorUtils.toNumberInput(action.newValue)
        )
    }
}
