/*
 * Presents the rides list screen. On creation it starts a collection of ride activities from the
 * DAO that lasts as long as the view model, processing each distinct list and passing the results
 * to a due-check collector. Separately, handleResult reduces incoming view events into
 * RidesScreenState: data events copy a single field, while navigation and network events act
 * through NavigationManager or emitted effects and keep the state as is.
 */
package com.dorsavia.android.ui.viewmodels

import androidx.lifecycle.viewModelScope
import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import app.navigation.RideDetailsArgumentHolder
import app.navigation.Screen
import app.navigation.Screen2
import com.dorsavia.android.repositories.DueCheckCollector
import com.dorsavia.android.repositories.ProcessingRidesFlatMapLatest
import com.dorsavia.android.repositories.RidesRepository
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import com.dorsavia.core.arch.coroutines.CoroutineViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest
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
        // transformLatest cancels processing of an older activity list once a newer one arrives,
        // and distinctUntilChanged stops an identical re-emission from restarting that work.
        viewModelScope.launch {
            ridesRepository.rideDao.observeActivities()
                .distinctUntilChanged()
                .transformLatest(ProcessingRidesFlatMapLatest())
                .collect(DueCheckCollector(ridesRepository))
        }
    }

    /**
     * The when has no else branch, so adding a ViewEvent subtype requires a matching case here.
     */
    override suspend fun handleResult(state: RidesScreenState, action: ViewEvent): RidesScreenState {
        return when (action) {
            is ViewEvent.RideSummaries -> state.copy(ridesState = action.rideState)
            is ViewEvent.IsRefreshing -> state.copy(isRefreshing = action.isRefreshing)
            is ViewEvent.NavigateToDetails -> {
                // The ride id is wrapped in an argument object for the details screen, and the
                // state is returned untouched.
                navigationManager.navigateWithArgument(
                    argumentScreen = Screen2.RideDetails,
                    argument = RideDetailsArgumentHolder.RideDetailsArgument(
                        action.id,
                    )
                )
                state
            }
            is ViewEvent.UnitPreferenceChange -> state.copy(unitSystem = action.unitSystem)
            is ViewEvent.ShowLoadingIndicatorFooter -> state.copy(showLoadingIndicatorFooter = action.show)
            // Idle is turned into a navigation to the Record screen rather than a state change.
            ViewEvent.Idle -> {
                navigationManager.navigateTo(screen = Screen.Record)
                state
            }
            is ViewEvent.NetworkStatus -> {
                // Wi-Fi and cellular both emit Secondary; only offline emits Primary.
                when(action.networkStatus) {
                    DeviceInfoRepository.ConnectivityState.WIFI -> emitResult(BinaryChoiceEvent.Secondary.INSTANCE)
                    DeviceInfoRepository.ConnectivityState.CELLULAR -> emitResult(BinaryChoiceEvent.Secondary.INSTANCE)
                    DeviceInfoRepository.ConnectivityState.OFFLINE -> emitResult(BinaryChoiceEvent.Primary.INSTANCE)
                }
                state
            }
        }
    }
}
