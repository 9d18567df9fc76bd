package com.dorsavia.android.ui.viewmodels

import analytics.AnalyticsTracker
import analytics.AnalyticsTrackerFactory
import com.dorsavia.android.repositories.UserPreferencesRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import analytics.ConnectedAppAttempted
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf

class UserPreferencesActionProcessor(
    private val userPreferencesRepository: UserPreferencesRepository,
    analytics: AnalyticsTrackerFactory,
) : ActionFlowHandler<ThirdPartyConnectionAction> {

    private val analytics: AnalyticsTracker = analytics

    /**
     * Returns 1 for every action, whether Connect or Dismissed.
     */
    override fun indexOf(action: ThirdPartyConnectionAction): Int = 1

    override fun processAction(action: ThirdPartyConnectionAction): Flow<ConnectionState> {
        return when (action) {
            is ThirdPartyConnectionAction.Connect -> {
                // Tracked before the connect call starts, so an attempt is recorded even when the
                // connection fails.
                analytics.track(
                    ConnectedAppAttempted(
                        thirdPartyConnection = action.thirdPartyConnection,
                        cta = action.cta
                    )
                )
                // Connecting results are filtered out, so after the analytics event only later
                // connection states reach the caller.
                userPreferencesRepository
                    .connectThirdParty(action.thirdPartyConnection, action.context)
                    .toResultFlow(action)
                    .filter { it !is ConnectionState.Connecting }
            }

            // Dismissal emits Connecting once; this is the only path where that state passes
            // through this processor.
            ThirdPartyConnectionAction.Dismissed -> {
                flowOf(ConnectionState.Connecting)
            }
        }
    }

    /**
     * Results come only from processAction; this shared flow never emits.
     */
    override fun getResultFlow(): Flow<ConnectionState> = emptyFlow()
}
