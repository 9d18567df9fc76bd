/*
 * Defines the closed set of events for bike settings: the bike and its connection state, switch
 * toggles, three tune-parameter readings mapped to on/off, and plain data-free signals.
 */
package com.dorsavia.android.ui.viewmodels.bikes.settings

import app.bike.Resource
import com.dorsavia.bikes.database.Bike
import com.dorsavia.bikes.database.BikeConnectionState

sealed class BikeSettingsEvent {
    data class ObservedSelectedBike(val bike: Bike) : BikeSettingsEvent()
    data class BikeConnectionStateUpdate(val connectionState: BikeConnectionState) : BikeSettingsEvent()
    /**
     * When Vibrate and PlaySound are built without an argument, isChecked defaults to false.
     */
    data class Vibrate(val isChecked: Boolean = false) : BikeSettingsEvent()
    data class PlaySound(val isChecked: Boolean = false) : BikeSettingsEvent()
    /**
     * These three carry the Resource<Boolean> built by the matching collectors, where true means
     * the parameter value equals 1.
     */
    data class ObserverBatteryBeeperValue(val metric: Resource<Boolean>) : BikeSettingsEvent()
    data class ObserveDischargeRangeExtenderFirstValue(val metric: Resource<Boolean>) : BikeSettingsEvent()
    data class ObserveBatteryKeyVibrationValue(val metric: Resource<Boolean>) : BikeSettingsEvent()
    /**
     * These objects carry no data, so a single shared instance stands for each signal.
     */
    object Start : BikeSettingsEvent()
    object Stop : BikeSettingsEvent()
    object Open : BikeSettingsEvent()
    object Close : BikeSettingsEvent()
    object Save : BikeSettingsEvent()
    object Cancel : BikeSettingsEvent()
    object Dismiss : BikeSettingsEvent()
    object Refresh : BikeSettingsEvent()
    object Retry : BikeSettingsEvent()
    object Load : BikeSettingsEvent()
    data class AutoStartAvailable(val available: Boolean) : BikeSettingsEvent()
    /**
     * The message may be null.
     */
    data class BikeSettingFailureResult(val message: String?) : BikeSettingsEvent()
}
