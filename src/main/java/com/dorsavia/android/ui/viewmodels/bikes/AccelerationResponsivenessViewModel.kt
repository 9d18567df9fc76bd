/*
 * Turns acceleration responsiveness updates into screen state on the IO dispatcher, starting from
 * a default AccelerationResponsivenessScreenState. The base CoroutineViewModel hands each update
 * from the interactors to handleResult along with the current state, and keeps the state it
 * returns. Failure and Idle leave the state as it is: Failure sends a toast effect and Idle
 * returns navigation to the root.
 */
package com.dorsavia.android.ui.viewmodels.bikes

import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

class AccelerationResponsivenessViewModel(
    private val navigationManager: NavigationManager,
    interactors: AccelerationResponsivenessInteractors,
    dispatchers: CoroutineDispatchers
) : CoroutineViewModel<AccelerationResponsivenessScreenState, InputEvent, AccelerationResponsivenessUpdate, UiEffect>(
    dispatcher = dispatchers.ioDispatcher,
    interactors = interactors,
    initialState = AccelerationResponsivenessScreenState()
) {
    override suspend fun handleResult(
        state: AccelerationResponsivenessScreenState,
        update: AccelerationResponsivenessUpdate
    ): AccelerationResponsivenessScreenState {
        // A value update builds a fresh state from its four fields and drops whatever was held
        // before. OnValueChange copies only value, so step, range and type are kept.
        return when (update) {
            is AccelerationResponsivenessUpdate.Failure -> {
                emitResult(UiEffect.ShowFailureToast(update.message))
                state
            }
            is AccelerationResponsivenessUpdate.AccelerationResponsivenessValueUpdate -> AccelerationResponsivenessScreenState(
                value = update.value,
                step = update.step,
                range = update.range,
                type = update.type
            )
            AccelerationResponsivenessUpdate.Idle -> {
                navigationManager.popToRoot()
                state
            }
            is AccelerationResponsivenessUpdate.OnValueChange -> {
                state.copy(
                    value = update.value
                )
            }
        }
    }
}
