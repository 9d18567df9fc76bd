package com.dorsavia.android.ui.viewmodels.bikes.settings

import app.bike.Resource

/**
 * State of the switches on the bike settings screen.
 */
data class BikeSettingsSwitchState(
    val isPlaySoundEnabled: Boolean = false,
    val isVibrateEnabled: Boolean = false,
    val batteryBeeper: Resource<Boolean> = Resource.ResourceLoading,
    val dischargeRangeExtenderFirst: Resource<Boolean> = Resource.ResourceLoading,
    val batteryKeyVibration: Resource<Boolean> = Resource.ResourceLoading,
)
