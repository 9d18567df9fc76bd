/*
 * Holds the immutable state of the bike settings screen. The defaults describe a screen that is
 * still loading, with no bike, no connection and no open dialog.
 */
package com.dorsavia.android.ui.viewmodels.bikes.settings

import com.dorsavia.bikes.database.Bike

data class BikeSettingsViewState(
    val autoStartAvailable: Boolean = false,
    val bike: Bike? = null,
    val isLoading: Boolean = true,
    val isConnected: Boolean = false,
    val renameBike: RenameBikeState = RenameBikeState(),
    val dialogState: SettingsEvent? = null,
    val switchState: BikeSettingsSwitchState = BikeSettingsSwitchState()
)
