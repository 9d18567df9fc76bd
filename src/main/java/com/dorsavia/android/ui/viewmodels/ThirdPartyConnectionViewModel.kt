/*
 * Backs the third-party connection screen, seeding its state with the connection read from
 * ThirdPartyConnectionArgumentStore when the view model is constructed. Connection results from
 * the user-preferences processor either send the user back or become screen effects.
 */
package com.dorsavia.android.ui.viewmodels

import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import app.navigation.ThirdPartyConnectionArgumentStore
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

class ThirdPartyConnectionViewModel(
    userPreferencesActionProcessor: UserPreferencesActionProcessor,
    dispatchers: CoroutineDispatchers,
    val navigationManager: NavigationManager
) : CoroutineViewModel<ThirdPartyConnectionScreenState, ThirdPartyConnectionScreenAction, ConnectionState3, ThirdPartyConnectionScreenEffect>(
    dispatcher = dispatchers.ioDispatcher,
    interactors = userPreferencesActionProcessor,
    initialState = ThirdPartyConnectionScreenState(
        thirdPartyConnection = ThirdPartyConnectionArgumentStore.argument.thirdPartyConnection
    )
) {

    /**
     * handleResult never alters the state: each case acts only through navigation or emitResult,
     * and the incoming state is returned, so the shown connection stays the one read at
     * construction.
     */
    override suspend fun handleResult(state: ThirdPartyConnectionScreenState, action: ConnectionState3): ThirdPartyConnectionScreenState {
        when (action) {
            // Connecting and Connected both leave the screen.
            ConnectionState3.Connecting -> navigationManager.navigateBack()
            // No internet and failure go to the screen as effects, keeping the failing connection for
            // the failure case.
            ConnectionState3.NoInternetConnection -> emitResult(
                ThirdPartyConnectionScreenEffect.NoInternetConnection
            )
            is ConnectionState3.ConnectionFailure -> emitResult(
                ThirdPartyConnectionScreenEffect.ConnectionFailure(action.thirdPartyConnection)
            )
            ConnectionState3.Connected -> navigationManager.navigateBack()
        }
        return state
    }
}
