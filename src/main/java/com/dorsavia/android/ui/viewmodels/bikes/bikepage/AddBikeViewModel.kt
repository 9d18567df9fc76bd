/*
 * Turns bike-page effects from the processor into add-bike screen state, and handles navigation as
 * a side effect of reducing them. The only state it keeps is the latest permission result. Effects
 * that leave the screen or show an error clear that result.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import com.dorsavia.core.arch.coroutines.CoroutineViewModel
import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import app.navigation.Screen

class AddBikeViewModel(
    private val navigationManager: NavigationManager,
    dispatchers: CoroutineDispatchers,
    processor: BikePageActionProcessor,
) : CoroutineViewModel<AddBikeViewState, BikePageAction, BikePageEffect, BikePageEffect>(
    dispatcher = dispatchers.ioDispatcher,
    interactors = processor,
    initialState = AddBikeViewState(null),
) {
    /**
     * The when is exhaustive over BikePageEffect, so every effect returns a state. Navigation is
     * called before the copied state is returned.
     */
    override suspend fun handleResult(state: AddBikeViewState, result: BikePageEffect): AddBikeViewState {
        return when (result) {
            is BikePageEffect.RequestPermissionEffect -> state.copy(permissionResult = result.permissionResult)
            // Dismissing returns the state as it is, so a stored permission result stays.
            BikePageEffect.DismissEffect -> state

            BikePageEffect.ShowAddBikeEffect -> {
                navigationManager.popToRoot()
                // The stack is popped to the root first, then the permission result is cleared so
                // it is not carried into a later visit.
                state.copy(permissionResult = null)
            }
            BikePageEffect.ShowErrorEffect -> state.copy(permissionResult = null)

            BikePageEffect.NavigateBackEffect -> {
                // Going back navigates forward to the scan-bikes screen instead of popping the
                // stack.
                navigationManager.navigateTo(Screen.ScanBikes)
                state.copy(permissionResult = null)
            }
        }
    }
}
