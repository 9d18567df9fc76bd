/*
 * Reduces bike details results into the bike page view state and raises one-off effects, such as
 * toasts and browser opens, through emitResult. Results from the interactors reach handleResult on
 * the IO dispatcher, and each branch returns a copied state. Branches that only navigate or emit
 * an effect return the input state unchanged. Connection events go through
 * onBikeConnectionChanged, which compares serial numbers against the shown bike. Each
 * remote-config result writes its enabled flag into its own argument slot of
 * BikeScreenOptions.copy and leaves the other flags false.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import android.net.Uri
import app.bike.DisconnectReason
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeDialogState.DeleteBikeDialogState
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeDialogState.RenameBikeDialogState
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeDialogState.RenameDialogConfirmed
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.bikes.database.BikeConnectionState.Connected
import com.dorsavia.bikes.database.BikeConnectionState.Connecting
import com.dorsavia.bikes.database.BikeConnectionState.Disconnected
import com.dorsavia.bikes.database.BikeConnectionState.Reconnecting
import com.dorsavia.core.arch.coroutines.CoroutineViewModel
import app.browser.CoroutineDispatchers
import app.navigation.Screen
import app.navigation.Screen2
import app.navigation.ScreenArguments
import app.navigation.NavigationManager

class BikeDetailsViewModel(
    private val navigationManager: NavigationManager,
    interactors: BikeDetailsInteractors,
    dispatchers: CoroutineDispatchers,
) : CoroutineViewModel<BikeDetailsViewState, BikePageAction2, BikeDetailsState, BikeDetailsEffect>(
    dispatcher = dispatchers.ioDispatcher,
    interactors = interactors,
    initialState = BikeDetailsViewState(),
) {

    /**
     * Branches that do not change the view state still return the state they were given, so the
     * caller always gets a state back.
     */
    override suspend fun handleResult(
        state: BikeDetailsViewState,
        result: BikeDetailsState
    ): BikeDetailsViewState = when (result) {
        is BikeDetailsState.BikeFound -> state.copy(
            isLoading = false,
            bike = result.bike,
            isConnecting = result.isConnecting,
            isConnected = result.isConnected,
            isDifferentBikeConnected = result.isDifferentBikeConnected,
        )

        is BikeDetailsState.NavigateTo -> {
            // Navigation runs straight from the reducer, and the state stays as it was.
            navigationManager.navigateTo(result.screen)
            state
        }

        is BikeDetailsState.NavigateToTab -> {
            navigationManager.navigateTo(result.screen)
            state
        }

        BikeDetailsState.RenameBikeCancelled -> {
            val uri = Uri.parse("https://www.bikemaker.example/store-finder")
            // Emits an effect that asks the screen to open an external browser; no view state
            // field changes.
            emitResult(BikeDetailsEffect.OpenExternalBrowser(uri))
            state
        }

        // Only the permission state is cleared; the bike and the dialog stay as they are.
        BikeDetailsState.DeleteBikeConfirmed -> state.copy(permissionState = null)

        // Both connection flags drop to false while the bike itself is kept.
        BikeDetailsState.BikeDetailsDone -> state.copy(isConnecting = false, isConnected = false)

        is BikeDetailsState.RenameBikeValidation -> state.copy(
            dialogState = RenameBikeDialogState(validationErrorState = result.errorState)
        )

        is BikeDetailsState.ShowRenameBikeDialog -> state.copy(
            dialogState = when (result.isVisible) {
                // A newly shown rename dialog carries no validation error. Hiding it sets
                // dialogState to null, which also closes a delete dialog, because the state holds
                // only one dialog at a time.
                true -> RenameBikeDialogState()
                false -> null
            }
        )

        is BikeDetailsState.ShowDeleteBikeDialog -> state.copy(
            dialogState = when (result.isVisible) {
                true -> DeleteBikeDialogState
                false -> null
            }
        )

        // Sets the dialog to the confirmed-rename marker; no navigation call is made here.
        BikeDetailsState.NavigateBack -> state.copy(dialogState = RenameDialogConfirmed)

        is BikeDetailsState.BikeFirmwareStatus -> state.copy(hasFirmwareUpdates = result.hasUpdates)

        is BikeDetailsState.BikeResultEvent -> state.copy(permissionState = result.permissionResult)

        is BikeDetailsState.ShowCardEvent -> {
            // A registered bike passes the CreatePin route as the next screen for the system-lock
            // screen; an unregistered bike passes BikeRegister. The second argument is always
            // true.
            val nextScreen = if (result.isRegistered) {
                Screen.CreatePin.route
            } else {
                Screen.BikeRegister.route
            }

            navigationManager.navigateWithArgument(
                Screen2.BikeEnableSystemLock,
                ScreenArguments.EnableSystemLockArgs(nextScreen, true)
            )

            state
        }

        // With bike set to null, onBikeConnectionChanged treats every later connection event as
        // one for a different bike until BikeFound sets a bike again.
        BikeDetailsState.LockStatusRequested -> state.copy(
            bike = null,
            isConnecting = false,
            isConnected = false,
        )

        is BikeDetailsState.BikeConnectionEvent -> onBikeConnectionChanged(
            state = state,
            connectionState = result.bikeConnectionState,
        )

        is BikeDetailsState.WhatsNew -> {
            // When the URL is null, no effect is emitted.
            result.releaseNotesUrl?.let { url ->
                emitResult(BikeDetailsEffect.OpenExternalBrowser(uri = Uri.parse(url)))
            }
            state
        }

        is BikeDetailsState.ObserveInfoCards -> state.copy(
            infoCards = result.infoCards,
            releaseNotesUrl = result.releaseNotesUrl,
        )

        is BikeServiceRemoteConfig -> state.copy(
            screenOptions = BikeScreenOptions.copy(state.screenOptions, false, false, false, false, result.isEnabled, 0xBF)
        )

        is DisplayCustomizationRemoteConfig -> state.copy(
            screenOptions = BikeScreenOptions.copy(state.screenOptions, false, result.isEnabled, false, false, false, 0xF7)
        )

        is BikeTuneRemoteConfig -> state.copy(
            screenOptions = BikeScreenOptions.copy(state.screenOptions, result.isEnabled, false, false, false, false, 0xFB)
        )

        is BikeSecurityRemoteConfig -> {
            // When lock is enabled, an existing lock shortcut is kept with its two flags, or a new
            // one is made with both flags false. When lock is disabled, the left shortcut becomes
            // FirstShortcut.
            val isLockEnabled = result.isEnabled

            val leftShortcut = if (isLockEnabled) {
                state.leftShortcut as? BikeScreenShortcut.BikeLockShortcut
                    ?: BikeScreenShortcut.BikeLockShortcut(false, false)
            } else BikeScreenShortcut.FirstShortcut.INSTANCE

            state.copy(
                screenOptions = BikeScreenOptions.copy(state.screenOptions, false, false, isLockEnabled, false, false, 0xEF),
                leftShortcut = leftShortcut
            )
        }

        is OwnershipRemoteConfig -> state.copy(
            screenOptions = BikeScreenOptions.copy(state.screenOptions, false, false, false, result.isEnabled, false, 0xDF)
        )

        is BikeDetailsState.BikeLockStatusChanged -> state.copy(
            leftShortcut = BikeScreenShortcut.BikeLockShortcut(
                result.lockIsEnabled,
                result.isUnlockedAndEnabled,
            )
        )

        // Loading finishing on its own changes nothing; the fields arrive through BikeFound.
        BikeDetailsState.BikeDetailsLoaded -> state

        // Only isConnecting is set; a connection event, BikeConnectionFailed or BikeDetailsDone
        // clears it later.
        BikeDetailsState.BikeDataRefresh -> state.copy(
            isConnecting = true,
        )

        is BikeDetailsState.UpdateBatteryState -> state.copy(
            stateOfCharge = result.batteryState,
        )

        is BikeDetailsState.UpdateBatteryChargingState -> state.copy(
            batteryChargingMetric = result.isCharging,
        )

        is BikeDetailsState.BatteryStateFailure -> {
            // The failure message becomes a toast effect. Both battery fields are then cleared so
            // no old charge or charging value stays on screen.
            emitResult(BikeDetailsEffect.StateOfChargeReadFailure(reason = result.message))

            state.copy(
                stateOfCharge = null,
                batteryChargingMetric = null,
            )
        }

        is BikeDetailsState.BikeConnectionFailed -> {
            // Connecting is cleared after a failure, but isConnected keeps its earlier value.
            emitResult(BikeDetailsEffect.ShowConnectionFailedToast(result.reason))

            state.copy(
                isConnecting = false,
            )
        }
    }

    private suspend fun onBikeConnectionChanged(
        state: BikeDetailsViewState,
        connectionState: BikeConnectionState,
    ): BikeDetailsViewState {
        // Example: the page shows serial A and a Connected event arrives for serial B. Then
        // isDifferentBikeConnected becomes true and this bike's flags are left untouched. A null
        // bike takes this path for every event.
        if (state.bike == null || connectionState.bike.serialNumber != state.bike.serialNumber) {
            // connection state of a different bike
            return state.copy(
                isDifferentBikeConnected = connectionState is Connected,
            )
        }

        return when (connectionState) {
            is Disconnected -> {
                val disconnectReason = connectionState.bikeDisconnectReason

                // A disconnect with reason ON_REQUEST gives no toast. Any other reason sends its
                // enum name as the toast text.
                if (disconnectReason != DisconnectReason.ON_REQUEST) {
                    emitResult(BikeDetailsEffect.ShowDisconnectReasonToast(reason = disconnectReason.name))
                }

                state.copy(
                    isConnecting = false,
                    isConnected = false,
                )
            }

            else -> state.copy(
                isConnecting = connectionState is Connecting || connectionState is Reconnecting,
                isConnected = connectionState is Connected,
                isDifferentBikeConnected = false,
            )
        }
    }
}
