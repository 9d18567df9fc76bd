package com.dorsavia.android.ui.viewmodels.bikes.settings

import app.bike.Resource

/**
 * State of the switches on the bike settings screen.
 */
data class BikeSettingsSwitchState(
    val isPlaySoundEnabled: Boolean = false,
    val isVibrateEnabled: Boolean = false,
    val batteryBeeper: Resource<Boolean> = Resource.Loading,
    val dischargeRangeExtenderFirst: Resource<Boolean> = Resource.Loading,
    val batteryKeyVibration: Resource<Boolean> = Resource.Loading,
)
