/*
 * Reports a failed third-party disconnect to analytics, then emits two UI states to the collector.
 * The first is either a navigate-back or a failure state, chosen from the failure's exception. The
 * second is the connection's current enabled value, read once from the interactor, so it follows
 * the outcome state.
 */
package com.dorsavia.android.ui.viewmodels

import analytics.ConnectedAppDisconnectFailed
import app.browser.Result2
import java.net.UnknownHostException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class DisconnectThirdPartyEffect(
    private val connectedAppsInteractor: ConnectedAppsInteractor,
    private val thirdPartyConnection: ThirdPartyConnection,
    private val inProgressResult: Result2
) {
    suspend operator fun invoke(collector: FlowCollector<ThirdPartyConnectionState>) {
            connectedAppsInteractor.analytics.onEvent(ConnectedAppDisconnectFailed(thirdPartyConnection))
            // The cast requires inProgressResult to be a Result2.Failure. An UnknownHostException
            // sends the user back, and any other throwable shows a failure for this connection.
            when ((inProgressResult as Result2.Failure).throwable) {
                is UnknownHostException -> {
                    collector.emit(ThirdPartyConnectionState.NavigateBack)
                }
                else -> {
                    collector.emit(ThirdPartyConnectionState.DisconnectFailure(thirdPartyConnection))
                }
            }

            // first() takes only the current value and then stops collecting, so this call returns
            // instead of following later changes.
            val isEnabled = connectedAppsInteractor.enabledFlow(thirdPartyConnection).first()
            collector.emit(
                ThirdPartyConnectionState.EnabledThirdPartyConnection(
                    thirdPartyConnection,
                    isEnabled
                )
            )

    }
}
