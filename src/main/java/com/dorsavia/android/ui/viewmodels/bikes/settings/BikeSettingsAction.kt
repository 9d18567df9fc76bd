/*
 * Lists the inputs the bike settings screen sends to its view model, from reloading and closing
 * the page to renaming, deleting or resetting the bike and toggling switches.
 */
package com.dorsavia.android.ui.viewmodels.bikes.settings

import android.content.Context
import com.dorsavia.bikes.database.Bike

sealed class BikeSettingsAction {
    object ReloadBikeAction : BikeSettingsAction()
    object ClosePageAction : BikeSettingsAction()
    object ResetBikeAction : BikeSettingsAction()
    data class SaveBikeName(val bike: Bike, val name: String) : BikeSettingsAction()
    data class DeleteBikeConfirmed(val bike: Bike) : BikeSettingsAction()
    /**
     * Each switch action carries the new checked value chosen by the user.
     */
    data class DischargeRangeExtenderFirstChecked(val isChecked: Boolean) : BikeSettingsAction()
    data class RemoteBeeperChecked(val isChecked: Boolean) : BikeSettingsAction()
    data class RemoteKeyVibrationChecked(val isChecked: Boolean) : BikeSettingsAction()
    object DismissDialogAction : BikeSettingsAction()
    object DeleteBikeCancelled : BikeSettingsAction()
    /**
     * Actions that open system settings or toggle ride recording carry an Android Context.
     */
    data class LaunchSystemSettings(val context: Context) : BikeSettingsAction()
    data class RideRecordingChecked(val bike: Bike, val isChecked: Boolean, val context: Context) : BikeSettingsAction()
    data class PlaySoundChecked(val isChecked: Boolean = false) : BikeSettingsAction()
    data class VibrateChecked(val isChecked: Boolean = false) : BikeSettingsAction()
}
