package com.dorsavia.android.ui.viewmodels

import app.browser.CoroutineDispatchers
import navigation.ArgumentScreen
import app.navigation.NavigationManager
import navigation.Screen
import navigation.ScreenArgument
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

class ConnectedAppsViewModel(
    interactors: ConnectedAppsInteractor,
    dispatchers: CoroutineDispatchers,
    private val navigationManager: NavigationManager,
) :
    CoroutineViewModel<ConnectedAppsState, ConnectedAppsAction, ThirdPartyConnectionState, ThirdPartyConnectionEvent>(
        coroutineDispatcher = dispatchers.ioDispatcher,
        interactors = interactors,
        initialState = ConnectedAppsState()
    ) {

    /**
     * Each result either emits a one-off event, navigates, or returns a new state. Branches that
     * only emit or navigate return the same state, so the screen does not redraw.
     */
    override suspend fun handleResult(
        state: ConnectedAppsState,
        result: ThirdPartyConnectionState,
    ): ConnectedAppsState =
        when (result) {
            is ThirdPartyConnectionState.ConnectionSuccessful -> {
                emit(ThirdPartyConnectionEvent.ThirdPartyConnectionSuccessful(result.thirdPartyConnection))
                state
            }
            is ThirdPartyConnectionState.ConnectionFailure -> {
                emit(ThirdPartyConnectionEvent.ThirdPartyFailedToConnect(result.thirdPartyConnection))
                // A connection failure sets Strava and Wahoo to 3, the same value a disabled
                // result gives, and leaves Garmin's state as it was. The failure event is emitted
                // before the state is returned.
                state.copy(
                    stravaConnectionState = 3,
                    wahooConnectionState = 3,
                )
            }
            is ThirdPartyConnectionState.NavigateToThirdPartyScreen -> {
                // The connection travels as a screen argument, so the next screen gets it without
                // a shared state object.
                navigationManager.navigateWithArgument(
                    ArgumentScreen.ThirdPartyConnection,
                    ScreenArgument.ThirdPartyConnectionArgument(result.thirdPartyConnection)
                )
                state
            }
            is ThirdPartyConnectionState.DisconnectFailure -> {
                emit(ThirdPartyConnectionEvent.FailedToDisconnect(result.thirdPartyConnection))
                state
            }
            is ThirdPartyConnectionState.ShowDisconnectDialog ->
                state.copy(dialogState = AccountAction.DisconnectAccount(result.thirdPartyConnection))
            // Clearing dialogState to null hides the dialog after a successful disconnect. Refresh
            // instead sets EmptyAccountAction, which is a non-null value separate from null.
            ThirdPartyConnectionState.DisconnectSuccessful ->
                state.copy(dialogState = null)
            ThirdPartyConnectionState.Refresh ->
                state.copy(dialogState = AccountAction.EmptyAccountAction)
            ThirdPartyConnectionState.ThirdPartyConnectionLoaded -> {
                // Loaded and cancelled both pop back to Screen.More. Only the cancelled branch
                // also clears the dialog state.
                navigationManager.popBackstackUpTo(Screen.More)
                state
            }
            ThirdPartyConnectionState.ConnectionCancelled -> {
                navigationManager.popBackstackUpTo(Screen.More)
                state.copy(dialogState = null)
            }
            ThirdPartyConnectionState.NavigateBack -> {
                emit(ThirdPartyConnectionEvent.Dismissed)
                state
            }
            ThirdPartyConnectionState.DismissDialog -> {
                emit(ThirdPartyConnectionEvent.Idle)
                state
            }
            is ThirdPartyConnectionState.EnabledThirdPartyConnection ->
                when (result.thirdPartyConnection) {
                    // The enabled flag maps to 2 when true and 3 when false, one field per
                    // provider. The when covers every ThirdPartyConnection, so adding a provider
                    // breaks compilation here until it gets a field.
                    ThirdPartyConnection.Strava ->
                        state.copy(stravaConnectionState = if (result.isEnabled) 2 else 3)
                    ThirdPartyConnection.Wahoo ->
                        state.copy(wahooConnectionState = if (result.isEnabled) 2 else 3)
                    ThirdPartyConnection.Garmin ->
                        state.copy(garminConnectionState = if (result.isEnabled) 2 else 3)
                }
            is ThirdPartyConnectionState.LoadingThirdPartyConnection ->
                when (result.thirdPartyConnection) {
                    // Loading sets only the given provider's field to 1. The other providers keep
                    // their values until their own result arrives.
                    ThirdPartyConnection.Strava ->
                        state.copy(stravaConnectionState = 1)
                    ThirdPartyConnection.Wahoo ->
                        state.copy(wahooConnectionState = 1)
                    ThirdPartyConnection.Garmin ->
                        state.copy(garminConnectionState = 1)
                }
        }
}
