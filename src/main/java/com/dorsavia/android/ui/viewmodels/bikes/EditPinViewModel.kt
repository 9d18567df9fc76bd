/*
 * Turns PIN editing results into EditPinViewState and one-off PinUiEvents. handleResult is called
 * with each result and the current state. Some results also leave the screen through navigateBack.
 */
package com.dorsavia.android.ui.viewmodels.bikes

import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

class EditPinViewModel(
    private val navigationManager: NavigationManager,
    interactors: PinInteractors,
    dispatchers: CoroutineDispatchers
) : CoroutineViewModel<EditPinViewState, PinAction, EditPinResult, PinUiEvent>(
    dispatchers.ioDispatcher,
    interactors = interactors,
    initialState = EditPinViewState()
) {

    override suspend fun handleResult(state: EditPinViewState, update: EditPinResult): EditPinViewState {
        return when (update) {
            EditPinResult.Loading -> {
                navigationManager.navigateBack()
                state
            }
            is EditPinResult.Pin -> {
                // isPinSet holds only when the PIN has exactly four characters: "1234" sets it,
                // while "123" or "12345" leaves it false. The pin itself is stored either way.
                state.copy(
                    isPinSet = update.pin.length == 4,
                    pin = update.pin
                )
            }
            EditPinResult.PinSaveSucceeded -> {
                state.copy(isSavingPin = true)
            }
            is EditPinResult.PinSaveFailed -> {
                emitResult(PinUiEvent.ShowPinSaveFailureToast(update.message))
                state.copy(isSavingPin = false)
            }
            EditPinResult.PinSaved -> {
                // The event is sent before navigating back, and the state is returned unchanged.
                emitResult(PinUiEvent.PinSaveIdle)
                navigationManager.navigateBack()
                state
            }
            EditPinResult.Cancelled -> {
                emitResult(PinUiEvent.PinSaveSucceeded)
                state
            }
        }
    }
}
