package com.dorsavia.android.ui.viewmodels.bikes.ownership

import app.browser.CoroutineDispatchers
import app.navigation.NavigationChannel
import app.navigation.NavigationEvent
import app.navigation.NavigationManager
import app.navigation.Screen3
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegisterEvent.BikeInfoEvent
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegisterEvent.DismissEvent
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegisterEvent.LoadingEvent
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegisterEvent.RegisterFailedEvent
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegisterEvent.RegisterSuccessEvent
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegisterEvent.UnregisterEvent
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

/**
 * Drives the register screen: state holds the bike model and registering flag, and OwnershipAction
 * values go out as one-shot effects.
 */
class BikeRegisterViewModel(
    private val navigationManager: NavigationManager,
    private val animatedNavigationManager: NavigationChannel,
    interactors: BikeRegisterInteractors,
    dispatchers: CoroutineDispatchers,
) :
    CoroutineViewModel<BikeRegisterViewState, BikeRegisterAction, BikeRegisterEvent, OwnershipAction>(
        dispatchers.ioDispatcher,
        interactors,
        BikeRegisterViewState()
    ) {

    override suspend fun handleResult(
        state: BikeRegisterViewState,
        result: BikeRegisterEvent
    ): BikeRegisterViewState {
        return when (result) {

            is BikeInfoEvent -> {
                // Stores the loaded bike; the other fields of the state stay as they were.
                state.copy(bikeModel = result.bike)
            }

            RegisterSuccessEvent -> {
                navigationManager.navigateBack()
                state
            }

            RegisterFailedEvent -> {
                // Success and failure leave the state untouched; the outcome reaches the UI only
                // through navigation or effects.
                sendEffect(OwnershipAction.OwnershipConfirm)
                state
            }

            LoadingEvent -> {
                sendEffect(OwnershipAction.OwnershipCancel)
                state
            }

            UnregisterEvent ->
                state.copy(isRegistering = true)

            DismissEvent -> {
                // trySend does not suspend; if the channel cannot accept the event it is dropped
                // rather than waiting.
                animatedNavigationManager.channel.trySend(NavigationEvent.NavigateToScreen(Screen3.CreatePin))
                state
            }
        }
    }
}
