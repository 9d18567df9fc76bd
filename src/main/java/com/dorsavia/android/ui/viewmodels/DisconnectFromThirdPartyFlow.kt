/*
 * Turns one disconnect Result2 into connection states for the caller's collector. Loading yields a
 * single loading state for this connection, success only reports an analytics event, and a failure
 * is handed to DisconnectThirdPartyEffect.
 */
package com.dorsavia.android.ui.viewmodels

import analytics.ConnectedAppDisconnectSucceeded
import app.browser.Result2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class DisconnectFromThirdPartyFlow(
    private val thirdPartyConnection: ThirdPartyConnection,
    private val interactors: ConnectedAppsInteractor
) {
    /**
     * Suspends until the chosen flow has been fully emitted into collector; success emits nothing,
     * so the collector sees no new state for it.
     */
    suspend operator fun invoke(collector: FlowCollector<ThirdPartyConnectionState>,
                                result: Result2) {
        collector.emitAll(
            when (result) {
                Result2.Loading -> flowOf<ThirdPartyConnectionState>(ThirdPartyConnectionState.LoadingThirdPartyConnection(thirdPartyConnection))
                Result2.Success2 -> {
                    interactors.analytics.onEvent(ConnectedAppDisconnectSucceeded(thirdPartyConnection))
                    emptyFlow()
                }
                is Result2.Failure -> flow {
                    DisconnectThirdPartyEffect(interactors, thirdPartyConnection, result).invoke(this)
                }
            }
        )
    }
}
