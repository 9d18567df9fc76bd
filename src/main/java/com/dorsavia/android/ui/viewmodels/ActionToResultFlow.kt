/*
 * Turns a Flow of network Results into a Flow of UI connection states by wrapping each downstream
 * collector in ActionToResultCollector when collection starts. Loading passes Unit downstream and
 * Success passes Idle. Each Failure is first reduced to an analytics error code and tracked
 * through the processor's analytics, and only then is a state emitted. The action given at
 * construction is shared by every emission and is read only on failure.
 */
package com.dorsavia.android.ui.viewmodels

import analytics.ConnectedAppFailed
import com.dorsavia.auth.user.AuthErrorCode
import com.dorsavia.networking.getHttpCode
import java.net.UnknownHostException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import network.Result

// Maps each Result received into a connection state for the UI, tracking an analytics event
// for failures
class ActionToResultFlow(
        private val upstream: Flow<Result>,
        private val interactors: ThirdPartyConnectionActionProcessor,
        private val actions: ThirdPartyConnectionAction,
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        // Nothing runs until a caller collects, and each collect wraps that caller in a new
        // collector holding the same processor and action.
        upstream.collect(ActionToResultCollector(collector, interactors, actions))
    }

    class ActionToResultCollector(
            private val downstream: FlowCollector<Any>,
            private val interactors: ThirdPartyConnectionActionProcessor,
            private val actions: ThirdPartyConnectionAction
    ) : FlowCollector<Any> {

        override suspend fun emit(value: Any) {
            val result = value as Result
            downstream.emit(
                    when (result) {
                        Result.Loading -> Unit
                        Result.Success -> ConnectionState.Idle
                        is Result.Failure -> {
                            // UnknownHostException gives OFFLINE; otherwise a status matching an
                            // AuthErrorCode gives its analytics string, an unmatched 503 gives
                            // HTTP_ERROR_503, and -1 from getHttpCode gives UNKNOWN.
                            val errorCode = when (result.throwable) {
                                is UnknownHostException -> "OFFLINE"
                                else -> {
                                    val statusCode = result.getHttpCode()
                                    if (statusCode != -1) {
                                        val thirdPartyError =
                                                AuthErrorCode.values().firstOrNull { it.getErrorCode() == statusCode }
                                        thirdPartyError?.getAnalyticsString() ?: "HTTP_ERROR_$statusCode"
                                    } else "UNKNOWN"
                                }
                            }
                            // Failures need the action to be Connect; any other action type makes
                            // this cast throw ClassCastException.
                            val thirdPartyConnection = (actions as ThirdPartyConnectionAction.Connect).thirdPartyConnection
                            interactors.analytics.track(ConnectedAppFailed(thirdPartyConnection, errorCode))
                            // An UnknownHostException emits Connected, while every other failure
                            // emits ConnectionFailure for this connection.
                            when (result.throwable) {
                                is UnknownHostException -> ConnectionState.Connected
                                else -> ConnectionState.ConnectionFailure(thirdPartyConnection)
                            }
                        }
                    }
            )
        }

    }
}
