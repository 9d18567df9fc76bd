/*
 * Maps the effects of the enable-system-lock processor to navigation and never changes the view
 * state. The initial state takes its start destination and start flag from the default route. A
 * no-op effect ends the flow. A navigate effect is passed to the UI as a SecurityEffect instead of
 * being handled by the navigation manager here.
 */
package com.dorsavia.android.ui.viewmodels.bikes.security

import app.browser.CoroutineDispatchers
import app.navigation.EnableSystemLockRoute
import app.navigation.NavigationManager
import app.navigation.Screen
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

class BikeEnableSystemLockViewModel(
    private val navigationManager: NavigationManager,
    processor: BikeEnableSystemLockProcessor,
    dispatchers: CoroutineDispatchers,
) : CoroutineViewModel<BikeEnableSystemLockViewState, Unit, BikeEnableSystemLockEffect, SecurityEffect>(
    dispatchers.ioDispatcher,
    processor,
    BikeEnableSystemLockViewState(
        EnableSystemLockRoute.DEFAULT.startDestination,
        EnableSystemLockRoute.DEFAULT.startedProcessFormMainScreen
    )
) {
    override suspend fun handleResult(
        viewState: BikeEnableSystemLockViewState,
        result: BikeEnableSystemLockEffect
    ): BikeEnableSystemLockViewState {
        when (result) {
            BikeEnableSystemLockEffect.NoOpEffect -> {
                // If true, go to the bike security screen; if false, pop to the root.
                if(viewState.startedProcessFormMainScreen) {
                    navigationManager.navigateTo(Screen.BikeSecurity)
                } else {
                    navigationManager.popToRoot()
                }
            }
            is BikeEnableSystemLockEffect.NavigateToScreen -> {
                emitResult(SecurityEffect.NavigationEffect(result.screen))
            }
        }
        return viewState
    }
}
