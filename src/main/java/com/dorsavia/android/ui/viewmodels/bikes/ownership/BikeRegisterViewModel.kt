/*
 * Reduces BikeRegisterEvent results into a BikeRegisterViewState that starts from its default
 * constructor, and emits OwnershipAction values as one-off effects. It uses two navigation paths:
 * NavigationManager for going back after a successful registration, and the events flow of a
 * NavigationChannel for opening the create-PIN screen on dismiss.
 */
package com.dorsavia.android.ui.viewmodels.bikes.ownership

import app.browser.CoroutineDispatchers
import app.navigation.NavigationChannel
import app.navigation.NavigationEvent
import app.navigation.NavigationManager
import app.navigation.Screen
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegisterEvent.BikeInfo
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegisterEvent.DismissEvent
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegisterEvent.LoadingEvent
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegisterEvent.RegisterFailedEvent
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegisterEvent.RegisterSuccessEvent
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegisterEvent.UnregisterEvent
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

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
        // When used as an expression, so each BikeRegisterEvent subtype needs its own branch.
        return when (result) {

            is BikeInfo -> {
                // copy replaces only the bike and keeps the other fields, such as isRegistering.
                state.copy(bike = result.bike)
            }

            RegisterSuccessEvent -> {
                // Navigation is the only effect; the state is returned unchanged.
                navigationManager.navigateBack()
                state
            }

            RegisterFailedEvent -> {
                // A failed registration emits the OwnershipConfirm singleton as an effect and
                // leaves the view state unchanged.
                emitResult(OwnershipAction.OwnershipConfirm.INSTANCE)
                state
            }

            LoadingEvent -> {
                // LoadingEvent emits the OwnershipCancel singleton and does not touch the view
                // state.
                emitResult(OwnershipAction.OwnershipCancel.INSTANCE)
                state
            }

            // Sets isRegistering to true; no other branch in this handler sets it back.
            UnregisterEvent ->
                state.copy(isRegistering = true)

            // Dismissal navigates through the animated channel to the CreatePin screen and keeps
            // the state unchanged.
            DismissEvent -> {
                // tryEmit does not suspend; if the channel cannot accept the event it is dropped
                // rather than waiting.
                animatedNavigationManager.events.tryEmit(NavigationEvent.NavigateToScreen(Screen.CreatePin.toScreenData()))
                state
            }
        }
    }
}
