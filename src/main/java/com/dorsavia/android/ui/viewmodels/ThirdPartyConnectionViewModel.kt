package com.dorsavia.android.ui.viewmodels

import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import app.navigation.ThirdPartyConnectionArgumentStore
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

class ThirdPartyConnectionViewModel(
    userPreferencesActionProcessor: UserPreferencesActionProcessor,
    dispatchers: CoroutineDispatchers,
    val navigationManager: NavigationManager
) : CoroutineViewModel<ThirdPartyConnectionState, ThirdPartyConnectionAction, ConnectionState, ConnectedState>(
    dispatcher = dispatchers.ioDispatcher,
    interactors = userPreferencesActionProcessor,
    initialState = ThirdPartyConnectionState(
        argument = ThirdPartyConnectionArgumentStore.argument.value
    )
) {

    /**
     * Only navigates or re-dispatches follow-up events; the state itself is always returned
     * unchanged.
     */
    override suspend fun handleResult(state: ThirdPartyConnectionState, action: ConnectionState): ThirdPartyConnectionState {
        when (action) {
            // Connecting and Idle both leave the screen.
            ConnectionState.Connecting -> navigationManager.navigateBack()
            // Success and failure are fed back as ConnectedState events, keeping the failing
            // connection for the failure case.
            ConnectionState.Connected -> processAction(
                ConnectedState.ConnectionSuccess
            )
            is ConnectionState.ConnectionFailure -> processAction(
                ConnectedState.ConnectionFailure(action.thirdPartyConnection)
            )
            ConnectionState.Idle -> navigationManager.navigateBack()
        }
        return state
    }
}
