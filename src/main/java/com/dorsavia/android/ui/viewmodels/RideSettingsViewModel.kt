/*
 * Applies RideSettingsAction results to the ride settings state. The auto-pause and keep-screen-on
 * values are copied in as received. Reset only navigates back, and any other action leaves the
 * state unchanged.
 */
package com.dorsavia.android.ui.viewmodels

import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

internal class RideSettingsViewModel(
    interactors: RideSettingsInteractors,
    private val navigationManager: NavigationManager,
    dispatchers: CoroutineDispatchers,
) : CoroutineViewModel<RideSettingsState, RideScreenEvent, RideSettingsAction, Any>(
    dispatchers.ioDispatcher,
    interactors = interactors,
    initialState = RideSettingsState()
) {
    override suspend fun handleResult(
        state: RideSettingsState,
        action: RideSettingsAction,
    ): RideSettingsState {
        return when (action) {
            is RideSettingsAction.AutoPauseEnabled -> state.copy(autoPauseEnabled = action.value)
            // Reset navigates back without touching the settings stored in this state.
            RideSettingsAction.Reset.INSTANCE -> {
                navigationManager.navigateBack()
                state
            }
            is RideSettingsAction.KeepScreenOnEnabledEvent -> state.copy(keepScreenOnEnabled = action.enabled)
            else -> state
        }
    }
}
