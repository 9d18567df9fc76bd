package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import android.net.Uri
import app.bike.DisconnectReason
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeDetailsDialogState.DeleteBikeDialogState
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeDetailsDialogState.RenameBikeDialogState
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeDetailsDialogState.RenameDialogConfirmed
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.bikes.database.BikeConnectionState.Connected
import com.dorsavia.bikes.database.BikeConnectionState.Connecting
import com.dorsavia.bikes.database.BikeConnectionState.Disconnected
import com.dorsavia.bikes.database.BikeConnectionState.Reconnecting
import com.dorsavia.core.arch.coroutines.CoroutineViewModel
import app.browser.CoroutineDispatchers
import extensions.isSameBike
import navigation.ArgumentScreen
import app.navigation.NavigationManager
import navigation.Screen
import navigation.ScreenArguments

class BikeDetailsViewModel(
    private val navigationManager: NavigationManager,
    interactors: BikeDetailsInteractors,
    dispatchers: CoroutineDispatchers,
) : CoroutineViewModel<BikeDetailsViewState, BikePageAction, BikeDetailsState, BikeDetailsEffect>(
    dispatcher = dispatchers.ioDispatcher,
    actionProcessor = interactors,
    initialState = BikeDetailsViewState(),
) {

    /**
     * Each result yields the next view state; navigation and emitted effects happen as side
     * effects while the state is returned unchanged or partly copied.
     */
    override suspend fun handleResult(
        state: BikeDetailsViewState,
        result: BikeDetailsState
    ): BikeDetailsViewState = when (result) {
        is BikeDetailsState.BikeFound -> state.copy(
            error = null,
            bike = result.bike,
            loading = result.loading,
            connecting = result.connecting,
            differentBikeConnected = result.differentBikeConnected,
        )

        is BikeDetailsState.NavigateTo -> {
            navigationManager.navigateTo(result.screen)
            state
        }

        is BikeDetailsState.NavigateToTab -> {
            navigationManager.navigateTo(result.screen)
            state
        }

        // A cancelled rename opens the store finder in an external browser and leaves the state as
        // it is.
        BikeDetailsState.RenameBikeCancelled -> {
            val uri = Uri.parse("https://www.bikemaker.example/store-finder")
            emitEffect(BikeDetailsEffect.OpenExternalBrowser(uri))
            state
        }

        // Dropping the lock permission result here means a later lock flow starts without a stale
        // value.
        BikeDetailsState.DeleteBikeConfirmed -> state.copy(bikeLocked = null)

        BikeDetailsState.BikeDetailsDone -> state.copy(loading = false, connecting = false)

        is BikeDetailsState.RenameBikeValidation -> state.copy(
            dialogState = RenameBikeDialogState(validationErrorState = result.error)
        )

        is BikeDetailsState.ShowRenameBikeDialog -> state.copy(
            dialogState = when (result.show) {
                true -> RenameBikeDialogState()
                false -> null
            }
        )

        is BikeDetailsState.ShowDeleteBikeDialog -> state.copy(
            dialogState = when (result.show) {
                true -> DeleteBikeDialogState
                false -> null
            }
        )

        // Shows the confirmed-rename dialog instead of navigating; any other dialog state is
        // replaced.
        BikeDetailsState.NavigateBack -> state.copy(dialogState = RenameDialogConfirmed)

        is BikeDetailsState.BikeFirmwareStatus -> state.copy(hasFirmwareUpdates = result.hasFirmwareUpdates)

        is BikeDetailsState.BikeResultEvent -> state.copy(bikeLocked = result.permissionResult)

        is BikeDetailsState.ShowCardEvent -> {
            // Both branches first pass through the system lock screen, which receives the
            // follow-up route: create a PIN when one is required, otherwise go straight to
            // registration.
            val nextScreen = if (result.isPinRequired) {
                Screen.CreatePin.route()
            } else {
                Screen.BikeRegister.route()
            }

            navigationManager.navigateWithArgument(
                ArgumentScreen.BikeEnableSystemLock,
                ScreenArguments.EnableSystemLockArgs(nextScreen, true)
            )

            state
        }

        // Clears the bike and all progress flags, so the screen shows neither a stale bike nor a
        // spinner while the lock status is fetched.
        BikeDetailsState.LockStatusRequested -> state.copy(
            error = null,
            bike = null,
            loading = false,
            connecting = false,
        )

        is BikeDetailsState.BikeConnectionEvent -> onBikeConnectionChanged(
            state = state,
            connectionState = result.connectionState,
        )

        is BikeDetailsState.WhatsNew -> {
            // A null release notes url emits nothing and keeps the state.
            result.releaseNotesUrl?.let { url ->
                emitEffect(BikeDetailsEffect.OpenExternalBrowser(url = Uri.parse(url)))
            }
            state
        }

        is BikeDetailsState.ObserveInfoCards -> state.copy(
            infoCards = result.infoCards,
            rightShortcut = result.rightShortcut,
        )

        is BikeServiceRemoteConfig -> state.copy(
            screenOptions = state.screenOptions.copy(isServiceEnabled = result.isEnabled)
        )

        is DisplayCustomizationRemoteConfig -> state.copy(
            screenOptions = state.screenOptions.copy(isDisplaySettingsEnabled = result.isEnabled)
        )

        is BikeTuneRemoteConfig -> state.copy(
            screenOptions = state.screenOptions.copy(isTuneEnabled = result.isEnabled)
        )

        is BikeSecurityRemoteConfig -> {
            val isLockEnabled = result.isEnabled

            // With security enabled, an existing lock shortcut is kept as is, or a locked,
            // disabled one is made; otherwise the left slot falls back to the first shortcut and
            // any lock status is lost.
            val leftShortcut = if (isLockEnabled) {
                state.leftShortcut as? BikeScreenShortcut.BikeLockShortcut
                    ?: BikeScreenShortcut.BikeLockShortcut(isBikeLockEnabled = false, isUnlocked = false)
            } else BikeScreenShortcut.FirstShortcut

            state.copy(
                screenOptions = state.screenOptions.copy(isSecurityEnabled = isLockEnabled),
                leftShortcut = leftShortcut
            )
        }

        is BikeFeatureRemoteConfig -> state.copy(
            screenOptions = state.screenOptions.copy(isFeatureEnabled = result.isEnabled)
        )

        is BikeDetailsState.BikeLockStatusChanged -> state.copy(
            leftShortcut = BikeScreenShortcut.BikeLockShortcut(
                isBikeLockEnabled = result.isBikeLockEnabled,
                isUnlocked = result.isUnlocked,
            )
        )

        BikeDetailsState.BikeDetailsLoaded -> state

        BikeDetailsState.BikeDataRefresh -> state.copy(
            loading = true,
        )

        is BikeDetailsState.UpdateBatteryState -> state.copy(
            stateOfCharge = result.stateOfCharge,
        )

        is BikeDetailsState.UpdateBatteryChargingState -> state.copy(
            batteryChargingMetric = result.batteryChargingMetric,
        )

        is BikeDetailsState.BatteryStateFailure -> {
            // On a failed read the effect goes out first, then both battery values are cleared so
            // stale charge is not shown.
            emitEffect(BikeDetailsEffect.StateOfChargeReadFailure(reason = result.reason))

            state.copy(
                stateOfCharge = null,
                batteryChargingMetric = null,
            )
        }

        is BikeDetailsState.BikeConnectionFailed -> {
            emitEffect(BikeDetailsEffect.ShowConnectionFailedToast(result.reason))

            state.copy(
                loading = false,
            )
        }
    }

    /**
     * Events for another bike only update differentBikeConnected; the loading and connecting flags
     * follow only the bike on screen.
     */
    private suspend fun onBikeConnectionChanged(
        state: BikeDetailsViewState,
        connectionState: BikeConnectionState,
    ): BikeDetailsViewState {
        // With no bike loaded, every event counts as a different bike.
        if (state.bike == null || connectionState.bike.isSameBike(state.bike).not()) {
            // connection state of a different bike
            return state.copy(
                differentBikeConnected = connectionState is Connected,
            )
        }

        return when (connectionState) {
            is Disconnected -> {
                val disconnectReason = connectionState.bikeDisconnectReason

                // A disconnect the user asked for is silent; any other reason shows a toast with
                // the enum name.
                if (disconnectReason != DisconnectReason.ON_REQUEST) {
                    emitEffect(BikeDetailsEffect.ShowDisconnectReasonToast(reason = disconnectReason.name))
                }

                state.copy(
                    loading = false,
                    connecting = false,
                )
            }

            else -> state.copy(
                loading = connectionState is Connecting || connectionState is Reconnecting,
                connecting = connectionState is Connected,
                differentBikeConnected = false,
            )
        }
    }
}
