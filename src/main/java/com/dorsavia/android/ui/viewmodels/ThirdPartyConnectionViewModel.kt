package com.dorsavia.android.ui.viewmodels

import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import app.navigation.ThirdPartyConnectionArgumentStore
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

class ThirdPartyConnectionViewModel(
    userPreferencesActionProcessor: UserPreferencesActionProcessor,
    dispatchers: CoroutineDispatchers,
    val navigationManager: NavigationManager
) : CoroutineViewModel<ThirdPartyConnectionState2, ThirdPartyConnectionAction2, ConnectionState3, ConnectionState2>(
    dispatcher = dispatchers.ioDispatcher,
    interactors = userPreferencesActionProcessor,
    initialState = ThirdPartyConnectionState2(
        thirdPartyConnection = ThirdPartyConnectionArgumentStore.argument.thirdPartyConnection
    )
) {

    /**
     * Only navigates or re-dispatches follow-up events; the state itself is always returned
     * unchanged.
     */
    override suspend fun handleResult(state: ThirdPartyConnectionState2, action: ConnectionState3): ThirdPartyConnectionState2 {
        when (action) {
            // Connecting and Connected both leave the screen.
            ConnectionState3.Connecting -> navigationManager.navigateBack()
            // No internet and failure go to the screen as effects, keeping the failing connection for
            // the failure case.
            ConnectionState3.NoInternetConnection -> emitResult(
                ConnectionState2.NoInternetConnection
            )
            is ConnectionState3.ConnectionFailure -> emitResult(
                ConnectionState2.ConnectionFailure(action.thirdPartyConnection)
            )
            ConnectionState3.Connected -> navigationManager.navigateBack()
        }
        return state
    }
}
