/*
 * Turns third-party connection screen actions into connection states. A Connect action logs an
 * analytics attempt, then maps the repository's connect results to states and drops Connecting.
 * Dismissed yields a single Connecting. The shared result flow is empty, so every state comes from
 * processAction.
 */
package com.dorsavia.android.ui.viewmodels

import app.browser.Result2
import app.settings.AnalyticsTracker
import com.dorsavia.android.repositories.UserPreferencesRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import analytics.ConnectedAppAttempted
import java.net.UnknownHostException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class UserPreferencesActionProcessor(
    private val userPreferencesRepository: UserPreferencesRepository,
    analytics: AnalyticsTracker,
) : ActionFlowHandler<ThirdPartyConnectionScreenAction, ConnectionState3> {

    private val analytics: AnalyticsTracker = analytics

    override fun indexOf(action: ThirdPartyConnectionScreenAction): Int = 1

    override fun processAction(action: ThirdPartyConnectionScreenAction): Flow<ConnectionState3> {
        return when (action) {
            is ThirdPartyConnectionScreenAction.Connect -> {
                // The attempt is logged when processAction is called, before the connect flow is
                // built, so it is recorded even if that flow is never collected or fails.
                analytics.onEvent(
                    ConnectedAppAttempted(
                        thirdPartyConnection = action.thirdPartyConnection,
                        cta = action.cta
                    )
                )
                // Loading maps to Connecting, which the filter then drops, so collectors only see
                // Connected, NoInternetConnection or ConnectionFailure from this branch.
                userPreferencesRepository
                    .connectThirdParty(action.thirdPartyConnection, action.context)
                    .toResultFlow(action)
                    .filter { it !is ConnectionState3.Connecting }
            }

            ThirdPartyConnectionScreenAction.Dismissed -> {
                // Emits Connecting once and completes; it is the only branch that lets Connecting
                // reach the collector.
                flowOf(ConnectionState3.Connecting)
            }
        }
    }

    /**
     * Empty, so no state arrives apart from those processAction returns.
     */
    override fun getResultFlow(): Flow<ConnectionState3> = emptyFlow()

    /**
     * The connect call's steps as the screen's states, as ActionToResultFlow maps them: success (the
     * browser opened) is `Connected` and closes the screen, offline is `NoInternetConnection`, another failure
     * names the connection.
     */
    private fun Flow<Result2>.toResultFlow(action: ThirdPartyConnectionScreenAction.Connect): Flow<ConnectionState3> = map {
        when (it) {
            Result2.Loading -> ConnectionState3.Connecting
            Result2.Success2 -> ConnectionState3.Connected
            is Result2.Failure -> if (it.throwable is UnknownHostException) ConnectionState3.NoInternetConnection
                else ConnectionState3.ConnectionFailure(action.thirdPartyConnection)
        }
    }
}
