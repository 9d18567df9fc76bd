/*
 * Turns SettingsResult values into MoreScreenState for the More screen, running on the IO
 * dispatcher with MoreScreenInteractors as its interactors. Results that lead to another screen
 * (Debug, AboutMe, ConnectedApps) call the navigation manager and return the state unchanged. The
 * other results copy in the logout dialog flag, whether the debug option shows, or a string
 * resource for the unit system.
 */
package com.dorsavia.android.ui.viewmodels

import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import app.navigation.Screen
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

class MoreScreenViewModel(
    interactors: MoreScreenInteractors,
    dispatchers: CoroutineDispatchers,
    private val navigationManager: NavigationManager
) : CoroutineViewModel<MoreScreenState, ScreenAction2, SettingsResult, Any>(
    dispatcher = dispatchers.ioDispatcher,
    interactors = interactors,
    initialState = MoreScreenState()
) {
    override suspend fun handleResult(
        state: MoreScreenState,
        action: SettingsResult
    ): MoreScreenState {
        // LogoutResult is the only result that shows the logout dialog, while Dismissed and
        // Loading both hide it. Refreshing leaves the state unchanged.
        return when(action) {
            is SettingsResult.DebugScreenResult -> {
                navigationManager.navigateTo(Screen.Debug)
                state
            }
            is SettingsResult.Dismissed -> state.copy(
                showLogoutDialog = false
            )
            is SettingsResult.LogoutResult -> state.copy(showLogoutDialog = true)
            is SettingsResult.Loading -> state.copy(showLogoutDialog = false)
            is SettingsResult.DebugScreenEnabledResult -> state.copy(showDebugOption = action.enabled)
            is SettingsResult.AccountResult -> {
                navigationManager.navigateTo(Screen.AboutMe)
                state
            }
            is SettingsResult.SettingsScreenResult -> {
                // SettingsScreenResult navigates to Screen.ConnectedApps.
                navigationManager.navigateTo(Screen.ConnectedApps)
                state
            }
            is SettingsResult.Refreshing -> state
            is SettingsResult.ReadUserPreferences -> state.copy(unitMeasurementStringId = action.unitSystem.stringResourceId)
        }
    }
}
