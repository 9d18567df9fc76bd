package com.dorsavia.android.ui.viewmodels.bikes.status

import app.bike.Resource
import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

class BikeStatusViewModel(
    private val navigationManager: NavigationManager,
    interactors: BikeStatusInteractors,
    dispatchers: CoroutineDispatchers,
) : CoroutineViewModel<BikeStatusScreenState, BikeStatusEvent, BikeStatusState2, BikeStatusAction>(
    context = dispatchers.ioDispatcher,
    interactors = interactors,
    initialState = BikeStatusScreenState()
) {
    /**
     * Reduces bike status results into the screen state; Close, Navigate and Back leave the state
     * unchanged.
     */
    override suspend fun handleResult(state: BikeStatusScreenState, action: BikeStatusState2): BikeStatusScreenState {
        var currentState = state

        when (action) {
            BikeStatusState2.Close -> navigationManager.navigateBack()
            is BikeStatusState2.BatteryPrimaryTotalChargeCycles -> {
                currentState = currentState.copy(chargeCycle = action.chargeCycles)
            }
            is BikeStatusState2.BatteryPrimaryHealth -> {
                currentState = currentState.copy(health = action.health)
            }
            is BikeStatusState2.Odometer -> {
                currentState = currentState.copy(odometer = action.odometer)
            }
            BikeStatusState2.Refresh -> {
                // Refresh shows the loader and hides the card, keeping the values already shown.
                currentState = currentState.copy(isLoading = true, cardVisibility = false)
            }
            BikeStatusState2.Retry -> {
                // Retry resets all three readings to loading and shows the card with the loader
                // off, the same layout as a disconnected bike.
                currentState = currentState.copy(
                    chargeCycle = Resource.Loading,
                    health = Resource.Loading,
                    odometer = Resource.Loading,
                    isLoading = false,
                    cardVisibility = true,
                )
            }
            is BikeStatusState2.DistanceUnit2 -> {
                currentState = currentState.copy(unitOfDistance = action.unitOfDistance)
            }
            is BikeStatusState2.ErrorEventsStatus -> {
                currentState = currentState.copy(
                    systemHealthStatus = if (action.events.isEmpty()) {
                        if (currentState.systemHealthStatus == DiagnosticsAction.NoneHealth) {
                            currentState.systemHealthStatus
                        } else {
                            DiagnosticsAction.OkHealth
                        }
                    } else {
                        // Any error event wins over every other status.
                        DiagnosticsAction.ErrorHealth
                    },
                )
            }
            is BikeStatusState2.Navigate -> {
                navigationManager.navigateTo(action.screen)
            }
            BikeStatusState2.Back -> {

            }
            is BikeStatusState2.BikeInfo2 -> {
                // A connected bike keeps its readings and waits on the loader; a disconnected one
                // clears them to loading and shows the card.
                currentState = if (action.connected) {
                    currentState.copy(bikeName = action.name, isLoading = true, cardVisibility = false)
                } else {
                    currentState.copy(
                        chargeCycle = Resource.Loading,
                        health = Resource.Loading,
                        odometer = Resource.Loading,
                        bikeName = action.name,
                        isLoading = false,
                        cardVisibility = true,
                    )
                }
            }
            is BikeStatusState2.BikeFirmwareUpdateEnabled -> {
                currentState = currentState.copy(isBikeOtaEnabled = action.enabled)
            }
            is BikeStatusState2.MoreInfoEnabled -> {
                currentState = currentState.copy(isMoreInfoEnabled = action.enabled)
            }
            is BikeStatusState2.BikeFirmwareUpdatesAvailable -> {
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
