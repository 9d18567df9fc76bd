package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import app.navigation.PageArguments
import app.navigation.Screen2
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

/**
 * Turns new-page results into view state; most branches only navigate or emit an effect.
 */
class BikeNewPageViewModel(
    private val navigationManager: NavigationManager,
    interactors: BikeNewPageInteractors,
    coroutineDispatchers: CoroutineDispatchers
) : CoroutineViewModel<BikeNewPageViewState, BikeNewPageEvent, BikeNewPageState, DisplaySettingsAction>(
    interactors = interactors,
    ioDispatcher = coroutineDispatchers.ioDispatcher,
    initialValue = BikeNewPageViewState()
) {
    override suspend fun handleResult(
        state: BikeNewPageViewState,
        result: BikeNewPageState
    ): BikeNewPageViewState =
        when (result) {
            is BikeNewPageState.TurboBikeLayoutsState -> {
                state.copy(
                    layouts = result.turboBikeLayouts
                )
            }
            // LoadingState pops to the root and leaves the state unchanged, so no loading flag is
            // ever shown here.
            BikeNewPageState.LoadingState -> {
                navigationManager.popToRoot()
                state
            }
            BikeNewPageState.EmptyState -> {
                // A null page name opens page settings without naming an existing page.
                navigationManager.navigateWithArgument(
                    root = Screen2.BikePageSettings,
                    args = PageArguments.PageName(null)
                )
                state
            }
            BikeNewPageState.IdleState -> {
                sendEffect(DisplaySettingsAction.DisplaySettingsReset)
                state
            }
        }
}
