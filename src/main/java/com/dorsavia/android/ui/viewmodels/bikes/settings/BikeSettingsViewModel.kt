/*
 * Reduces settings events into a new BikeSettingsViewState on the I/O dispatcher, starting from a
 * default state. Most events copy one field of the state or its nested switch state. A few instead
 * emit an effect through emitResult or navigate back through the navigation manager, and may
 * return the state unchanged.
 */
package com.dorsavia.android.ui.viewmodels.bikes.settings

import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.core.arch.coroutines.CoroutineViewModel
import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import app.bike.Resource

class BikeSettingsViewModel(
    interactors: BikeSettingsInteractors,
    private val navigationManager: NavigationManager,
    dispatchers: CoroutineDispatchers,
) : CoroutineViewModel<BikeSettingsViewState, BikeSettingsAction, BikeSettingsEvent, BikeSettingsEffect>(
    dispatcher = dispatchers.ioDispatcher,
    interactors = interactors,
    initialState = BikeSettingsViewState(),
) {

    override suspend fun handleResult(state: BikeSettingsViewState, result: BikeSettingsEvent) = when (result) {
        is BikeSettingsEvent.AutoStartAvailable -> state.copy(autoStartAvailable = result.available)
        is BikeSettingsEvent.PlaySound -> state.copy(switchState = state.switchState.copy(isPlaySoundEnabled = result.isChecked))
        is BikeSettingsEvent.Vibrate -> state.copy(switchState = state.switchState.copy(isVibrateEnabled = result.isChecked))
        // Cancel and Dismiss set the dialog state to a singleton, while Close clears it.
        BikeSettingsEvent.Cancel -> state.copy(dialogState = SettingsEvent.Back.INSTANCE)
        BikeSettingsEvent.Close -> state.copy(dialogState = null)
        is BikeSettingsEvent.Dismiss -> state.copy(dialogState = SettingsEvent.Dismiss.INSTANCE)
        // Opening only emits the loading effect; the state returned is the same object.
        BikeSettingsEvent.Open -> {
            emitResult(BikeSettingsEffect.ShowLoadingEffect)
            state
        }
        BikeSettingsEvent.Refresh -> {
            navigationManager.navigateBack()
            state
        }
        // Retry navigates back like Refresh but also clears any dialog state.
        BikeSettingsEvent.Retry -> {
            navigationManager.navigateBack()
            state.copy(dialogState = null)
        }
        is BikeSettingsEvent.ObserverBatteryBeeperValue -> state.copy(switchState = state.switchState.copy(batteryBeeper = result.metric))
        is BikeSettingsEvent.ObserveDischargeRangeExtenderFirstValue -> state.copy(switchState = state.switchState.copy(dischargeRangeExtenderFirst = result.metric))
        is BikeSettingsEvent.ObserveBatteryKeyVibrationValue -> state.copy(switchState = state.switchState.copy(batteryKeyVibration = result.metric))
        is BikeSettingsEvent.BikeSettingFailureResult -> {
            // A failure with a null message, such as an exception without localized text, changes
            // nothing and shows no toast.
            result.message?.let { emitResult(BikeSettingsEffect.ToastEffect(it)) }
            state
        }
        is BikeSettingsEvent.BikeConnectionStateUpdate -> {
            // Without a connection the bike-side settings go back to loading.
            val updatedSwitchStateAfterConnectionUpdate = if (result.connectionState is BikeConnectionState.Connected) {
                state.switchState
            } else {
                // Battery key vibration and the play sound and vibrate switches keep their values
                // here.
                state.switchState.copy(
                    batteryBeeper = Resource.Loading,
                    dischargeRangeExtenderFirst = Resource.Loading
                )
            }
            // isConnected is true only for a Connected state; any other connection state sets it
            // false.
            state.copy(switchState = updatedSwitchStateAfterConnectionUpdate, isConnected = result.connectionState is BikeConnectionState.Connected)
        }
        is BikeSettingsEvent.ObservedSelectedBike -> state.copy(bike = result.bike)
        // Load, Save and Start each replace the rename state with a fresh pair of flags:
        // true/false, false/false and false/true respectively.
        BikeSettingsEvent.Load -> state.copy(renameBike = RenameBikeState(true, false))
        BikeSettingsEvent.Save -> state.copy(renameBike = RenameBikeState(false, false))
        BikeSettingsEvent.Start -> state.copy(renameBike = RenameBikeState(false, true))
        is BikeSettingsEvent.Stop -> state
    }
}
