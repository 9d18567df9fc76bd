/*
 * Reduces bike status results into the status screen state on the IO dispatcher, with navigation
 * as a side effect for Close and Navigate. Most actions copy one reading into the state. The
 * connection actions decide whether the connect card shows and whether readings reset to Loading.
 * Two actions share systemHealthStatus: error events and firmware updates. Each reads the current
 * value before choosing, so the outcome depends on the order in which they arrive.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status

import app.bike.Resource
import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

class BikeStatusViewModel(
    private val navigationManager: NavigationManager,
    interactors: BikeStatusInteractors,
    dispatchers: CoroutineDispatchers,
) : CoroutineViewModel<BikeStatusScreenState, NavigationEvent, BikeStatusState2, Unit>(
    dispatcher = dispatchers.ioDispatcher,
    interactors = interactors,
    initialState = BikeStatusScreenState()
) {
    override suspend fun handleResult(state: BikeStatusScreenState, action: BikeStatusState2): BikeStatusScreenState {
        var currentState = state

        when (action) {
            // Close and Navigate only navigate and return the state unchanged. Back changes
            // neither the state nor the screen.
            BikeStatusState2.Close -> navigationManager.navigateBack()
            is BikeStatusState2.BatteryPrimaryTotalChargeCycles -> {
                // Each reading action copies its value as is, leaving the other readings and flags
                // untouched.
                currentState = currentState.copy(chargeCycle = action.value)
            }
            is BikeStatusState2.BatteryPrimaryHealth -> {
                currentState = currentState.copy(health = action.value)
            }
            is BikeStatusState2.Odometer -> {
                currentState = currentState.copy(odometer = action.odometer)
            }
            BikeStatusState2.Refresh -> {
                // Refresh (a connected bike) hides the connect card, keeping the values already shown.
                currentState = currentState.copy(isBikeConnected = true, cardVisibility = false)
            }
            BikeStatusState2.Retry -> {
                // Retry (no connected bike) resets all three readings to loading and shows the
                // connect card, the same layout as a disconnected bike.
                currentState = currentState.copy(
                    chargeCycle = Resource.Loading,
                    health = Resource.Loading,
                    odometer = Resource.Loading,
                    isBikeConnected = false,
                    cardVisibility = true,
                )
            }
            is BikeStatusState2.DistanceUnit -> {
                currentState = currentState.copy(distanceUnit = action.unitOfDistance)
            }
            is BikeStatusState2.ErrorEventsStatus -> {
                // Any error event gives ErrorHealth. An empty list clears to OkHealth, except that
                // a NoneHealth set by pending firmware updates is kept.
                currentState = currentState.copy(
                    systemHealthStatus = if (action.events.isEmpty()) {
                        if (currentState.systemHealthStatus == DiagnosticsAction.NoneHealth) {
                            currentState.systemHealthStatus
                        } else {
                            DiagnosticsAction.OkHealth
                        }
                    } else {
                        DiagnosticsAction.ErrorHealth
                    },
                )
            }
            is BikeStatusState2.Navigate -> {
                navigationManager.navigateTo(action.screen)
            }
            BikeStatusState2.Back -> {

            }
            is BikeStatusState2.BikeInfo -> {
                // A connected bike keeps its readings; a disconnected one clears them to loading
                // and shows the connect card.
                currentState = if (action.isConnected) {
                    // The connected branch matches Refresh but also stores the bike name, and the
                    // disconnected branch matches Retry plus the name.
                    currentState.copy(bikeName = action.name, isBikeConnected = true, cardVisibility = false)
                } else {
                    currentState.copy(
                        chargeCycle = Resource.Loading,
                        health = Resource.Loading,
                        odometer = Resource.Loading,
                        bikeName = action.name,
                        isBikeConnected = false,
                        cardVisibility = true,
                    )
                }
            }
            is BikeStatusState2.BikeFirmwareUpdateEnabled -> {
                currentState = currentState.copy(isBikeOtaEnabled = action.isBikeOtaEnabled)
            }
            is BikeStatusState2.MoreInfoEnabled -> {
                currentState = currentState.copy(isMoreInfoEnabled = action.isEnabled)
            }
            is BikeStatusState2.BikeFirmwareUpdatesAvailable -> {
                // ErrorHealth wins over firmware updates. Trace from OkHealth: updates true gives
                // NoneHealth, empty error events keep NoneHealth, and one error event gives
                // ErrorHealth. Updates false then keeps ErrorHealth, and only a later empty event
                // list brings OkHealth back.
                currentState = currentState.copy(
                    systemHealthStatus = if (currentState.systemHealthStatus == DiagnosticsAction.ErrorHealth) {
                        currentState.systemHealthStatus
                    } else {
                        if (action.hasUpdates) DiagnosticsAction.NoneHealth else DiagnosticsAction.OkHealth
                    },
                )
            }
        }

        return currentState
    }
}
