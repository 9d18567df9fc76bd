package com.dorsavia.android.ui.viewmodels

import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import app.navigation.Screen3
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

/**
 * Maps SettingsResult values to MoreScreenState or to navigation; the base class is handed the IO
 * dispatcher as its main dispatcher.
 */
class MoreScreenViewModel(
    interactors: MoreScreenInteractors,
    dispatchers: CoroutineDispatchers,
    private val navigationManager: NavigationManager
) : CoroutineViewModel<MoreScreenState, Any, SettingsResult, Any>(
    mainDispatcher = dispatchers.ioDispatcher,
    actions = interactors,
    initialScreenState = MoreScreenState()
) {
    override suspend fun reduce(
        state: MoreScreenState,
        action: SettingsResult
    ): MoreScreenState {
        // Branches that navigate return the state unchanged, so navigating never alters the dialog
        // or debug flags.
        return when(action) {
            is SettingsResult.Ready2 -> {
                navigationManager.navigateTo(Screen3.Debug)
                state
            }
            is SettingsResult.Dismissed -> state.copy(
                showLogoutDialog = false
            )
            is SettingsResult.Saving -> state.copy(showLogoutDialog = true)
            is SettingsResult.Loading -> state.copy(showLogoutDialog = false)
            is SettingsResult.DebugScreenEnabledResult -> state.copy(showDebugOption = action.enabled)
            is SettingsResult.Error -> {
                // An Error result navigates to the AboutMe screen rather than changing any state.
                navigationManager.navigateTo(Screen3.AboutMe)
                state
            }
            is SettingsResult.Empty -> {
                navigationManager.navigateTo(Screen3.ConnectedApps)
                state
            }
            is SettingsResult.Refreshing -> state
            is SettingsResult.ReadUserPreferences -> state.copy(unitMeasurementStringId = action.unitSystem.stringResourceId)
        }
    }
}
