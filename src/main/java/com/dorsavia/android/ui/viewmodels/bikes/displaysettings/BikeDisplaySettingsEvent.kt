/*
 * Declares the inputs of the display settings screen as a sealed hierarchy. The value-carrying
 * setting changes sit under a nested sealed level, so a when can match all of them at once and
 * still be checked for exhaustiveness.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import analytics.event.CallToAction

sealed interface BikeDisplaySettingsEvent {
    sealed interface SettingChange : BikeDisplaySettingsEvent {
        data class BrightnessChanged(val newValue: Float) : SettingChange
        data class StealthModeChanged(val stealthEnabled: Boolean, val cta: CallToAction) : SettingChange

        data class ResetToDefaultPages(val cta: CallToAction) : SettingChange
    }
    data class DisplayPageClicked(val name: String) : BikeDisplaySettingsEvent

    object ResetClicked : BikeDisplaySettingsEvent
    object BackClicked : BikeDisplaySettingsEvent
    object BackPressed : BikeDisplaySettingsEvent
    object SaveClicked : BikeDisplaySettingsEvent


}
