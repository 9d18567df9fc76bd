/*
 * Reduces each MyBikesScreenResult into a new MyBikesScreenState, sometimes navigating or emitting
 * a one-off UI event as a side effect. ObserveBikes reconciles the bike list against the
 * repository's list and re-sorts it, while connection and signal updates patch only the matching
 * entry. The shouldStopScan flag ties AddBikeClicked to onCleared, so leaving for the scan screen
 * keeps the scan running and any other teardown stops it.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import com.dorsavia.android.ui.composables.shared.BikeNameValidationError
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.CoroutineViewModel
import common.isSameAs
import app.browser.CoroutineDispatchers
import java.util.Comparator
import app.navigation.NavigationManager
import app.navigation.Screen

class MyBikesScreenViewModel(
    val navigationManager: NavigationManager,
    val bikeRepository: BikeRepository,
    interactors: MyBikesScreenInteractors,
    dispatchers: CoroutineDispatchers,
) : CoroutineViewModel<MyBikesScreenState, BikeScanAction, MyBikesScreenResult, ScanBikesUiEvent>(
    dispatcher = dispatchers.ioDispatcher,
    interactors = interactors,
    initialState = MyBikesScreenState(),
) {
    // Cleared when handing over to the scan screen, which keeps the scan running
    private var shouldStopScan = true

    override fun onCleared() {
        // With the default true, clearing the view model stops the scan; only the ScanBikes
        // hand-over clears the flag.
        if (shouldStopScan) bikeRepository.turboWrapper.stopScan()
    }

    override suspend fun handleResult(state: MyBikesScreenState, result: MyBikesScreenResult): MyBikesScreenState = with(state) {
        when (result) {
            is MyBikesScreenResult.AddBikeClicked -> {
                navigationManager.navigateTo(
                    screen =
                        if (result.isAnalogEnabled) {
                            Screen.AddBike
                        } else {
                            // Set before navigating so that the later onCleared skips stopScan.
                            shouldStopScan = false
                            Screen.ScanBikes
                        },
                )
                // Navigation is only a side effect, so the state comes back unchanged.
                this
            }

            // All four results just close whatever dialog is open.
            MyBikesScreenResult.DialogClosed,
            MyBikesScreenResult.DismissDialog,
            MyBikesScreenResult.ClearSelection,
            MyBikesScreenResult.ScanStopped,
            -> copy(dialogState = null)

            is MyBikesScreenResult.ConnectionStateUpdate -> {
                // Only entries matching by isSameAs are replaced, and their bike object is
                // refreshed too. Any state that is neither Connected nor Connecting sets both
                // flags false. An update for an unknown bike leaves the list unchanged.
                copy(
                    bikes =
                        bikes.map { bikeState ->
                            if (bikeState.bike.isSameAs(result.connectionState.bike)) {
                                bikeState.copy(
                                    bike = result.connectionState.bike,
                                    isConnected = result.connectionState is BikeConnectionState.Connected,
                                    isConnecting = result.connectionState is BikeConnectionState.Connecting,
                                )
                            } else {
                                bikeState
                            }
                        },
                )
            }

            is MyBikesScreenResult.SignalStrengthUpdate -> {
                // Only signalStrength changes on the matching entry; other fields are kept.
                copy(
                    bikes =
                        bikes.map { bikeState ->
                            if (bikeState.bike.isSameAs(result.bike)) {
                                bikeState.copy(signalStrength = result.signalStrength)
                            } else {
                                bikeState
                            }
                        },
                )
            }

            is MyBikesScreenResult.BikeSelectedPermissionResult -> {
                copy(
                    permissionState =
                        MyBikePermissionState(
                            permissionResult = result.permissionResult,
                            bike = result.bike,
                        ),
                )
            }

            is MyBikesScreenResult.AddBikePermissionResult -> {
                // No bike is recorded here, unlike the bike-selected case.
                copy(
                    permissionState =
                        MyBikePermissionState(
                            permissionResult = result.permissionResult,
                        ),
                )
            }

            is MyBikesScreenResult.RenameBikeClicked -> {
                // The rename dialog opens with an empty name and no validation error.
                copy(
                    dialogState =
                        BikeDialogState.RenameBikeDialogState(
                            bike = result.bike,
                            name = "",
                            validationErrorState = BikeNameValidationError.None,
                        ),
                )
            }

            is MyBikesScreenResult.RenameBikeValidation -> {
                (dialogState as? BikeDialogState.RenameBikeDialogState)
                    ?.let { copy(dialogState = it.copy(validationErrorState = result.errorState)) }
                    ?: this
            }

            is MyBikesScreenResult.DeleteBikeClicked -> {
                copy(dialogState = BikeDialogState.DeleteBikeDialogState(bike = result.bike))
            }

            is MyBikesScreenResult.MyBikesFailure -> {
                // Shows the message as a toast and then returns to the root screen, with the state
                // unchanged.
                emitResult(ScanBikesUiEvent.MyBikesToast(result.message))
                navigationManager.popToRoot()
                this
            }

            MyBikesScreenResult.ScreenClosed -> {
                navigationManager.popToRoot()
                this
            }

            is MyBikesScreenResult.ObserveBikes -> {
                // Example: with current [A, B] and incoming [B', C], A is removed, B is updated in
                // place to B' and C is appended. The list is then sorted.
                val newBikes = bikes.toMutableList()

                // Removal matches on serial number, while the update step below matches on
                // isSameAs.
                newBikes.removeIf { it.bike.serialNumber !in result.bikes.map { bike -> bike.bike.serialNumber } }

                result.bikes.forEach { newBike ->
                    val index = newBikes.indexOfFirst { it.bike.isSameAs(newBike.bike) }

                    if (index != -1) {
                        // Only bike and the connection flags are replaced, so fields such as
                        // signalStrength keep their current values.
                        newBikes[index] =
                            newBikes[index].copy(
                                bike = newBike.bike,
                                isConnected = newBike.isConnected,
                                isConnecting = newBike.isConnecting,
                            )
                    } else {
                        newBikes.add(newBike)
                    }
                }

                // The sort is case-insensitive, so "alpha" comes before "Bravo".
                copy(bikes = newBikes.sortedWith(CaseInsensitiveBikeNameComparator(String.CASE_INSENSITIVE_ORDER)))
            }
        }
    }

    /**
     * Orders BikeState entries by bike displayName using the given string comparator.
     */
    private class CaseInsensitiveBikeNameComparator(
        private val comparator: Comparator<String>,
    ) :
        Comparator<BikeState> {
        override fun compare(
            o1: BikeState,
            o2: BikeState,
        ): Int = comparator.compare((o1.bike.displayName), (o2.bike.displayName))
    }
}
