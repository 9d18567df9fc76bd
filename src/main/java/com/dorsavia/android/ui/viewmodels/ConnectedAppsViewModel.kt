/*
 * Maps ThirdPartyConnectionState results for the connected-apps list into ConnectedAppsState,
 * one-shot ThirdPartyConnectionEvent emissions and navigation calls. Strava, Wahoo and Garmin each
 * have their own view-state field that moves through Loading to Enabled or Disabled, while
 * dialogState tracks the disconnect dialog. Branches that only emit an event or navigate return
 * the incoming state unchanged, so the screen keeps what it already showed. The when has no else
 * branch, so a new result type has to be handled here before the code compiles.
 */
package com.dorsavia.android.ui.viewmodels

import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import app.navigation.Screen
import app.navigation.Screen2
import app.navigation.ThirdPartyConnectionArgumentStore
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

class ConnectedAppsViewModel(
    interactors: ConnectedAppsInteractor,
    dispatchers: CoroutineDispatchers,
    private val navigationManager: NavigationManager,
) :
    CoroutineViewModel<ConnectedAppsState, ThirdPartyConnectionAction, ThirdPartyConnectionState, ThirdPartyConnectionEvent>(
        dispatcher = dispatchers.ioDispatcher,
        interactors = interactors,
        initialState = ConnectedAppsState()
    ) {

    override suspend fun handleResult(
        state: ConnectedAppsState,
        result: ThirdPartyConnectionState,
    ): ConnectedAppsState =
        when (result) {
            is ThirdPartyConnectionState.ConnectionSuccessful -> {
                // A successful connection is reported only as an event, and no provider field
                // changes in this branch.
                emitResult(ThirdPartyConnectionEvent.ThirdPartyConnectionSuccessful(result.thirdPartyConnection))
                state
            }
            is ThirdPartyConnectionState.ConnectionFailure -> {
                emitResult(ThirdPartyConnectionEvent.ThirdPartyFailedToConnect(result.thirdPartyConnection))
                // A connection failure sets Strava and Wahoo to Disabled, the same value a
                // disabled result gives, and leaves Garmin's state as it was. The failure event is emitted
                // before the state is returned.
                state.copy(
                    stravaConnectionState = ThirdPartyViewState.Disabled,
                    wahooConnectionState = ThirdPartyViewState.Disabled,
                )
            }
            is ThirdPartyConnectionState.NavigateToThirdPartyScreen -> {
                // The selected provider reaches Screen2.ThirdPartyConnection wrapped in
                // ThirdPartyConnectionArgumentStore.Argument.
                navigationManager.navigateWithArgument(
                    Screen2.ThirdPartyConnection,
                    ThirdPartyConnectionArgumentStore.Argument(result.thirdPartyConnection)
                )
                state
            }
            is ThirdPartyConnectionState.DisconnectFailure -> {
                // A failed disconnect emits its event but leaves dialogState and every provider
                // field as they were.
                emitResult(ThirdPartyConnectionEvent.FailedToDisconnect(result.thirdPartyConnection))
                state
            }
            is ThirdPartyConnectionState.ShowDisconnectDialog ->
                state.copy(dialogState = AccountAction.DisconnectAccount(result.thirdPartyConnection))
            // dialogState takes three forms here: a DisconnectAccount for one provider shows the
            // dialog, null follows a successful disconnect, and Refresh sets EmptyAccountAction.
            // DismissDialog only emits Idle and leaves dialogState alone.
            ThirdPartyConnectionState.DisconnectSuccessful ->
                state.copy(dialogState = null)
            ThirdPartyConnectionState.Refresh ->
                state.copy(dialogState = AccountAction.EmptyAccountAction)
            // A loaded connection and a cancelled one both pop the back stack up to Screen.More,
            // but only the cancel also clears dialogState.
            ThirdPartyConnectionState.ThirdPartyConnectionLoaded -> {
                navigationManager.popBackstackUpTo(Screen.More)
                state
            }
            ThirdPartyConnectionState.ConnectionCancelled -> {
                navigationManager.popBackstackUpTo(Screen.More)
                state.copy(dialogState = null)
            }
            // NavigateBack does not call the navigation manager; it emits Dismissed for an
            // observer to act on.
            ThirdPartyConnectionState.NavigateBack -> {
                emitResult(ThirdPartyConnectionEvent.Dismissed)
                state
            }
            ThirdPartyConnectionState.DismissDialog -> {
                emitResult(ThirdPartyConnectionEvent.Idle)
                state
            }
            is ThirdPartyConnectionState.EnabledThirdPartyConnection ->
                when (result.thirdPartyConnection) {
                    // The enabled flag maps to Enabled or Disabled, one field per
                    // provider. The when covers every ThirdPartyConnection, so adding a provider
                    // breaks compilation here until it gets a field.
                    ThirdPartyConnection.StravaExport ->
                        state.copy(stravaConnectionState = if (result.isEnabled) ThirdPartyViewState.Enabled else ThirdPartyViewState.Disabled)
                    ThirdPartyConnection.WahooElemntImport ->
                        state.copy(wahooConnectionState = if (result.isEnabled) ThirdPartyViewState.Enabled else ThirdPartyViewState.Disabled)
                    ThirdPartyConnection.GarminImport ->
                        state.copy(garminConnectionState = if (result.isEnabled) ThirdPartyViewState.Enabled else ThirdPartyViewState.Disabled)
                }
            is ThirdPartyConnectionState.LoadingThirdPartyConnection ->
                when (result.thirdPartyConnection) {
                    // Loading sets only the given provider's field to Loading. The other providers keep
                    // their values until their own result arrives.
                    ThirdPartyConnection.StravaExport ->
                        state.copy(stravaConnectionState = ThirdPartyViewState.Loading)
                    ThirdPartyConnection.WahooElemntImport ->
                        state.copy(wahooConnectionState = ThirdPartyViewState.Loading)
                    ThirdPartyConnection.GarminImport ->
                        state.copy(garminConnectionState = ThirdPartyViewState.Loading)
                }
        }
}
