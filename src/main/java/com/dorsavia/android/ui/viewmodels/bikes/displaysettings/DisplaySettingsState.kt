/*
 * Immutable state for display settings whose defaults describe a load in progress: screens
 * loading, connection unknown as null, no screens, stealth mode Loading, reset dialog hidden.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.DisplayScreen
import app.bike.Resource
import app.bike.ScreenWidth

data class DisplaySettingsState(
    val isLoadingScreens: Boolean = true,
    val isBikeConnected: Boolean? = null,
    val bikeScreens: List<DisplayScreen> = listOf(),
    val brightnessSetting: BrightnessSettingsState = BrightnessSettingsState(),
    val stealthModeSetting: Resource<Boolean> = Resource.Loading,
    val showResetPagesDialog: Boolean = false,
    val bikeName: String = "",
    val displayScreenType: ScreenWidth? = null,
)
