/*
 * Builds the stealth-mode analytics event for a given bike serial number, copying stealthEnabled
 * and cta from the StealthModeChanged action held at construction.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import analytics.ScreenCustomizationStealthSelectedEvent

internal class ActionToDisplayScreensMapper(private val action: BikeDisplaySettingsEvent.SettingChange.StealthModeChanged) :
    (String) -> ScreenCustomizationStealthSelectedEvent {
    override fun invoke(serialNumber: String): ScreenCustomizationStealthSelectedEvent {
        return ScreenCustomizationStealthSelectedEvent(serialNumber, action.stealthEnabled, action.cta)
    }
}
