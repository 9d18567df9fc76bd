/*
 * Turns user actions and stored connection preferences into UI states for the screen that lists
 * third-party app connections. Results come from two merged sources: each resume of the main
 * lifecycle re-reads every connection's enabled flag, and a one-time check of the stored
 * connection states settles any pending authorisations and then streams enabled flags. Actions
 * become short flows that log an analytics event and carry one state; a confirmed disconnect also
 * runs a network call through the user preferences repository.
 */
package com.dorsavia.android.ui.viewmodels

import analytics.ConnectedAppDisconnectCancelled
import analytics.ConnectedAppDisconnectConfirmed
import analytics.ConnectedAppDisconnectSelected
import analytics.ConnectedAppFailed
import analytics.ConnectedAppSelected
import analytics.ConnectedAppSucceeded
import androidx.lifecycle.Lifecycle
import com.dorsavia.android.repositories.DisconnectFromThirdPartyAction
import com.dorsavia.android.repositories.DisconnectFromThirdPartyContinuation
import com.dorsavia.android.repositories.UserPreferencesRepository
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionAction.Acknowledge
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionAction.Disconnect
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionAction.DisconnectCancel
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionAction.DisconnectConfirm
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionAction.Dismiss
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionAction.StartConnection
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionState.ConnectionCancelled
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionState.ConnectionFailure
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionState.ConnectionSuccessful
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionState.DisconnectSuccessful
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionState.NavigateToThirdPartyScreen
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionState.Refresh
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionState.ShowDisconnectDialog
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionState.ThirdPartyConnectionLoaded
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import app.browser.Result2
import app.settings.AnalyticsTracker
import com.dorsavia.networking.makeNetworkCall
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

class ConnectedAppsInteractor @Inject constructor(
    val userPreferencesRepository: UserPreferencesRepository,
    val analytics: AnalyticsTracker
) : ActionFlowHandler<ThirdPartyConnectionAction, ThirdPartyConnectionState> {

    override fun indexOf(input: ThirdPartyConnectionAction): Int {
        // Every action returns the same value, so this method never distinguishes one action from
        // another.
        return 1 // all actions can adhere to a single order
    }

    override fun getResultFlow(): Flow<ThirdPartyConnectionState> {
        // observe permission state on lifecycle state change in case the user has been
        // redirected to grant permissions in a third party app.
        val onResumeEvent = MainLifecycleObserver.lifecycleEventFlow
            .filter { it == Lifecycle.Event.ON_RESUME }
            .flatMapLatest { permissionStateEmitter() }

        // Both sources run at the same time, so enabled-flag states from a resume can interleave
        // with the authorisation results below.
        return merge(onResumeEvent, observeThirdPartyConnections())
    }

    private fun permissionStateEmitter(): Flow<ThirdPartyConnectionState> {
        return flow {
            // Reads each flag once through first(), so each resume emits exactly one state per
            // enum value and then completes; flatMapLatest above cancels an unfinished run when
            // another resume arrives.
            ThirdPartyConnection.values().forEach { thirdPartyConnection ->
                val enabled = enabledFlow(thirdPartyConnection).first()
                emit(
                    ThirdPartyConnectionState.EnabledThirdPartyConnection(
                        thirdPartyConnection,
                        enabled
                    )
                )
            }
        }
    }

    // only the first loaded connection state is handled
    private fun observeThirdPartyConnections(): Flow<ThirdPartyConnectionState> = flow {
        // The emits inside map go to the enclosing flow builder, not to map's output, and first()
        // stops upstream after the first non-Loading result, so later repository updates are
        // ignored.
        userPreferencesRepository.observeConnectionStates().filter {
            it != Result2.Loading
        }.map { connectionsLoaded ->
            when (connectionsLoaded) {
                Result2.Loading -> emptyFlow<ThirdPartyConnectionState>()

                // Each connection is checked in enum order. For example, if Strava auth is pending
                // and export is disabled, ConnectedAppFailed with USER_REJECTS_PERMISSIONS is
                // logged and ConnectionFailure(StravaExport) is emitted.
                Result2.Success2 -> {
                    ThirdPartyConnection.values().forEach { thirdPartyConnection ->
                        val isAuthPending = authPendingFlow(thirdPartyConnection).first()
                        val enabled = enabledFlow(thirdPartyConnection).first()
                        // A pending flag means an authorisation was started earlier; the current
                        // enabled flag decides whether it succeeded or was refused.
                        if (isAuthPending) {
                            if (enabled) {
                                analytics.onEvent(
                                    ConnectedAppSucceeded(
                                        thirdPartyConnection = thirdPartyConnection
                                    )
                                )
                                emit(ConnectionSuccessful(thirdPartyConnection))
                            } else {
                                analytics.onEvent(
                                    ConnectedAppFailed(
                                        thirdPartyConnection = thirdPartyConnection,
                                        failureReason = "USER_REJECTS_PERMISSIONS"
                                    )
                                )
                                emit(ConnectionFailure(thirdPartyConnection))
                            }
                        }
                        // reset auth pending flag state
                        userPreferencesRepository.setConnectionAuthPending(
                            thirdPartyConnection,
                            false
                        )
                    }
                    // emitAll suspends the map step until every merged enabled flow completes, so
                    // first() does not return while flag changes are still being forwarded.
                    emitAll(
                        merge(
                            *ThirdPartyConnection.values().map {
                                // The enum value is captured here as it, so each mapped state
                                // names the connection its flag belongs to.
                                enabledFlow(it).map { enabled ->
                                    ThirdPartyConnectionState.EnabledThirdPartyConnection(
                                        it,
                                        enabled
                                    )
                                }
                            }.toTypedArray()
                        )
                    )
                }

                is Result2.Failure -> {
                    // A failed load produces one Refresh, and then this flow completes because
                    // first() has its element.
                    emit(Refresh)
                }
            }
        }.first()
    }

    /**
     * These when expressions list every ThirdPartyConnection with no else branch. Adding a new source
     * therefore fails to compile until it is mapped here and in authPendingFlow.
     */
    internal fun enabledFlow(it: ThirdPartyConnection): Flow<Boolean> = when (it) {
        ThirdPartyConnection.StravaExport -> userPreferencesRepository.stravaExportEnabledFlow
        ThirdPartyConnection.WahooElemntImport -> userPreferencesRepository.wahooElemntImportEnabledFlow
        ThirdPartyConnection.GarminImport -> userPreferencesRepository.garminImportEnabledFlow
    }

    /**
     * The return type is inferred from the repository properties and is read with first() as a
     * Boolean in the success branch above.
     */
    private fun authPendingFlow(it: ThirdPartyConnection) = when (it) {
        ThirdPartyConnection.StravaExport -> userPreferencesRepository.stravaAuthPendingFlow
        ThirdPartyConnection.WahooElemntImport -> userPreferencesRepository.wahooAuthPendingFlow
        ThirdPartyConnection.GarminImport -> userPreferencesRepository.garminAuthPendingFlow
    }

    /**
     * Every branch returns a flow built here, and analytics are logged when processAction is
     * called, not when the returned flow is collected.
     */
    override fun processAction(action: ThirdPartyConnectionAction): Flow<ThirdPartyConnectionState> {
        return when (action) {
            is StartConnection -> {
                analytics.onEvent(
                    ConnectedAppSelected(
                        thirdPartyConnection = action.thirdPartyConnection,
                        cta = action.cta
                    )
                )
                // Asks the UI to open the third-party flow; the pending and enabled flags that the
                // resume and load paths read are handled elsewhere.
                flowOf(
                    NavigateToThirdPartyScreen(action.thirdPartyConnection)
                )
            }

            Acknowledge -> flowOf(ThirdPartyConnectionLoaded)

            is Disconnect -> {
                analytics.onEvent(
                    ConnectedAppDisconnectSelected(
                        thirdPartyConnection = action.thirdPartyConnection
                    )
                )
                flowOf(
                    ShowDisconnectDialog(action.thirdPartyConnection)
                )
            }

            Dismiss -> flowOf(ConnectionCancelled)

            is DisconnectCancel -> {
                analytics.onEvent(
                    ConnectedAppDisconnectCancelled(
                        thirdPartyConnection = action.thirdPartyConnection,
                        cta = action.cta
                    )
                )
                flowOf(DisconnectSuccessful)
            }

            is DisconnectConfirm -> {
                analytics.onEvent(
                    ConnectedAppDisconnectConfirmed(
                        thirdPartyConnection = action.thirdPartyConnection,
                        cta = action.cta
                    )
                )
                // merge collects both flows concurrently, so DisconnectSuccessful is emitted
                // without waiting for the network call.
                merge(
                    flowOf<ThirdPartyConnectionState>(DisconnectSuccessful),
                    makeNetworkCall(
                        { DisconnectFromThirdPartyContinuation(userPreferencesRepository, action.thirdPartyConnection)() },
                        { DisconnectFromThirdPartyAction(userPreferencesRepository, action.thirdPartyConnection)(it) }
                    ).flatMapLatest {
                        // Each network result is handed, with this flow's collector, to
                        // DisconnectFromThirdPartyFlow, which may emit further states; a newer
                        // result cancels handling of the previous one through flatMapLatest.
                        flow { DisconnectFromThirdPartyFlow(action.thirdPartyConnection, this@ConnectedAppsInteractor)(this, it) }
                    })
            }
        }
    }
}
