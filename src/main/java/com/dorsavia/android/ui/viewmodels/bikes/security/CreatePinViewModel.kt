/*
 * Reduces PIN-creation results into CreatePinViewState and drives navigation and toasts. An
 * entered PIN updates the pin and its completeness flag. InProgress sets the enabling flag, and
 * Completed and failure clear it. Completion navigates back through the animated navigation
 * channel, and Idle pops the stack back to the bike security screen. Failures and dismissals reach
 * the UI as LockToastEvent effects.
 */
package com.dorsavia.android.ui.viewmodels.bikes.security

import app.browser.CoroutineDispatchers
import app.navigation.NavigationChannel
import app.navigation.NavigationEvent
import app.navigation.NavigationManager
import app.navigation.Screen
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

class CreatePinViewModel(
    private val navigationManager: NavigationManager,
    private val animatedNavigationManager: NavigationChannel,
    processor: CreatePinActionProcessor,
    dispatchers: CoroutineDispatchers,
) : CoroutineViewModel<CreatePinViewState, PinAction, CreatePinResult, LockToastEvent>(
    dispatchers.ioDispatcher,
    processor,
    CreatePinViewState()
) {
    override suspend fun handleResult(viewState: CreatePinViewState,
                                      result: CreatePinResult
    ): CreatePinViewState {
        return when (result) {
            is CreatePinResult.PinEntered -> {
                // A PIN counts as set only at exactly four characters: "123" and "12345" give
                // false, "1234" gives true.
                viewState.copy(pin = result.pin, isPinSet = result.pin.length == 4)
            }
            CreatePinResult.InProgress -> {
                viewState.copy(isEnablingBikeLock = true)
            }
            CreatePinResult.Completed -> {
                // tryEmit returns without suspending, and its Boolean result is ignored.
                animatedNavigationManager.events.tryEmit(NavigationEvent.NavigateBack)
                viewState.copy(isEnablingBikeLock = false)
            }
            CreatePinResult.Idle -> {
                navigationManager.popBackstackUpTo(Screen.BikeSecurity)
                viewState
            }
            is CreatePinResult.EnableSystemLockFailure -> {
                emitResult(LockToastEvent.ShowEnableLockFailureToast(result.message))
                viewState.copy(isEnablingBikeLock = false)
            }

            CreatePinResult.Dismissed -> {
                emitResult(LockToastEvent.LockToastDismissed)
                viewState
            }
        }
    }
}
