/*
 * Defines one-off effects for the settings screen: a toast message or a loading indicator.
 */
package com.dorsavia.android.ui.viewmodels.bikes.settings

sealed class BikeSettingsEffect {
    data class ToastEffect(val message: String) : BikeSettingsEffect()
    object ShowLoadingEffect : BikeSettingsEffect()
}
