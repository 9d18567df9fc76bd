package com.dorsavia.android.ui.viewmodels

import androidx.lifecycle.viewModelScope
import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import app.navigation.RideDetailsArgumentHolder
import app.navigation.Screen
import app.navigation.TopLevelScreen
import com.dorsavia.android.repositories.DueCheckCollector
import com.dorsavia.android.repositories.ProcessingRidesFlatMapLatest
import com.dorsavia.android.repositories.RidesRepository
import com.dorsavia.core.arch.coroutines.CoroutineViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

class RidesScreenViewModel(
    val navigationManager: NavigationManager,
    val ridesRepository: RidesRepository,
    interactors: RidesScreenInteractors,
    dispatchers: CoroutineDispatchers,
) : CoroutineViewModel<RidesScreenState, ListScreenEvent, ViewEvent, BinaryChoiceEvent>(
    dispatcher = dispatchers.ioDispatcher,
    interactors = interactors,
    initialState = RidesScreenState()
) {

    init {
        // Runs in viewModelScope, so the rides pipeline stops when this view model is cleared.
        viewModelScope.launch {
            // Consecutive equal ride lists are dropped, and a new list cancels processing still
            // running for the previous one.
            ridesRepository.rideSource.ridesFlow()
                .distinctUntilChanged()
                .flatMapLatest { ProcessingRidesFlatMapLatest(it) }
                .collect(DueCheckCollector(ridesRepository))
        }
    }

    /**
     * Reduces each result into a new state; navigation branches return the state unchanged.
     */
    override suspend fun handleResult(state: RidesScreenState, action: ViewEvent): RidesScreenState {
        return when (action) {
            is ViewEvent.RideSummaries -> state.copy(ridesState = action.rideState)
            is ViewEvent.IsRefreshing -> state.copy(isRefreshing = action.isRefreshing)
            is ViewEvent.NavigateToDetails -> {
                // The ride id travels to the details screen as its navigation argument.
                navigationManager.navigateWithArgument(
                    screen = Screen.RideDetails,
                    argument = RideDetailsArgumentHolder.RideDetailsArgument(
                        action.id,
                    )
                )
                state
            }
            is ViewEvent.UnitPreferenceChange -> state.copy(unitSystem = action.unitSystem)
            is ViewEvent.ShowLoadingIndicatorFooter -> state.copy(showLoadingIndicatorFooter = action.showFooter)
            // Idle sends the user to the Record tab rather than changing state.
            ViewEvent.Idle -> {
                navigationManager.navigateTo(screen = TopLevelScreen.Record)
                state
            }
            is ViewEvent.NetworkStatusChanged -> {
                // Available and Lost both emit Secondary; only Unavailable emits Primary.
                when(action.networkStatus) {
                    NetworkState.Available -> processAction(BinaryChoiceEvent.Secondary)
                    NetworkState.Lost -> processAction(BinaryChoiceEvent.Secondary)
                    NetworkState.Unavailable -> processAction(BinaryChoiceEvent.Primary)
                }
                state
            }
        }
    }
}
