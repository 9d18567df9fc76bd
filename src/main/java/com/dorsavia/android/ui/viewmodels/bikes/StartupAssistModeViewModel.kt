/*
 * Folds startup assist mode results into view state. The interactors' merged flow and action flows
 * reach handleResult, which keeps the mode list, the selected mode and any pending value.
 * updatingAssistMode is set while a new value is being applied, and it is cleared once the
 * selected mode arrives or applying fails. Dismiss navigates back.
 */
package com.dorsavia.android.ui.viewmodels.bikes

import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

class StartupAssistModeViewModel(
    interactors: StartupAssistModeInteractors,
    dispatchers: CoroutineDispatchers,
    private val navigationManager: NavigationManager
) : CoroutineViewModel<StartupAssistModeViewState, StartupAssistAction, StartupAssistModeAction, EditPinEffect>(
    dispatcher = dispatchers.ioDispatcher,
    interactors = interactors,
    initialState = StartupAssistModeViewState()
) {
    override suspend fun handleResult(
        state: StartupAssistModeViewState,
        update: StartupAssistModeAction
    ): StartupAssistModeViewState {
        return when (update) {
            is StartupAssistModeAction.SelectedAssistMode -> {
                state.copy(
                    updatingAssistMode = null,
                    selectedAssistModeMetric = update.mode
                )
            }
            is StartupAssistModeAction.AvailableModes -> {
                state.copy(assistModeMetrics = update.modes)
            }
            is StartupAssistModeAction.FailedToApplyAssistMode -> {
                // The failure message may be null and is passed to the toast as it is. Clearing
                // updatingAssistMode ends the pending state without changing the selected mode.
                emitResult(EditPinEffect.ShowToast(update.message))
                state.copy(
                    updatingAssistMode = null
                )
            }
            StartupAssistModeAction.Dismiss -> {
                navigationManager.navigateBack()
                state
            }
            is StartupAssistModeAction.UpdatingAssistMode -> {
                state.copy(
                    updatingAssistMode = update.value
                )
            }
        }
    }
}
