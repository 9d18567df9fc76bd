/*
 * Reduces BikeNewPageState results into BikeNewPageViewState. Only TurboBikeLayouts changes the
 * state, by storing the layouts. The other three results keep the state and act instead:
 * LoadingState pops to the root, EmptyState opens page settings, and IdleState emits
 * DisplaySettingsAction.DisplaySettingsReset.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import app.navigation.Screen2
import app.navigation.ScreenArguments
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

class BikeNewPageViewModel(
    private val navigationManager: NavigationManager,
    interactors: BikeNewPageInteractors,
    coroutineDispatchers: CoroutineDispatchers
) : CoroutineViewModel<BikeNewPageViewState, BikeNewPageEvent, BikeNewPageState, DisplaySettingsAction>(
    interactors = interactors,
    dispatcher = coroutineDispatchers.ioDispatcher,
    initialState = BikeNewPageViewState()
) {
    override suspend fun handleResult(
        state: BikeNewPageViewState,
        result: BikeNewPageState
    ): BikeNewPageViewState =
        when (result) {
            is BikeNewPageState.TurboBikeLayouts -> {
                state.copy(
                    layouts = result.turboBikeLayouts
                )
            }
            BikeNewPageState.LoadingState -> {
                navigationManager.popToRoot()
                state
            }
            BikeNewPageState.EmptyState -> {
                // The page name is null here, whereas the display settings screen passes the name
                // of the clicked page to the same screen.
                navigationManager.navigateWithArgument(
                    Screen2.BikePageSettings,
                    ScreenArguments.PageName(null)
                )
                state
            }
            BikeNewPageState.IdleState -> {
                // The reset action is emitted as an effect, and the view state stays as it is.
                emitResult(DisplaySettingsAction.DisplaySettingsReset.INSTANCE)
                state
            }
        }
}
