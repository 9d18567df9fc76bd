/*
 * Maps the smart mode's status callbacks one to one onto ActivityState values (ACTIVE, INACTIVE,
 * PAUSED) and emits them while the collector is active. If no smart mode is found, or the
 * subscription comes back as a Failure, the channel is closed instead.
 */
package com.dorsavia.turbowrapper.smartmode

import app.bike.ActivityState
import com.dorsavia.core.logging.log
import com.dorsavia.turboconnect.api.smartmode.SmartModeStatus
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turbowrapper.util.dispose
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

@OptIn(ExperimentalCoroutinesApi::class)
internal suspend fun ProducerScope<ActivityState>.subscribeForSmartControlStatus(self: TurboSmartControlImpl) {
    val smartMode = self.findSmartMode("smart control status")
    // Closing does not return from the function; with smartMode null the subscription below stays
    // null, so there is nothing to dispose later.
    if (smartMode == null) close()
    val subscription = smartMode?.subscribeForSmartModeStatus { activityState: SmartModeStatus ->
        @Suppress("NON_EXHAUSTIVE_WHEN_STATEMENT")
        val correctType = when (activityState) {
            SmartModeStatus.ACTIVE -> ActivityState.ACTIVE
            SmartModeStatus.INACTIVE -> ActivityState.INACTIVE
            SmartModeStatus.PAUSED -> ActivityState.PAUSED
        }
        trySend(correctType)
    }
    // A Failure result is logged with its message, and any other result is kept as the live
    // subscription.
    when (subscription) {
        is Failure -> {
            log("Failed to subscribeForSmartModeStatus: ${subscription.localizedMessage}", tag = "TurboWrapper")
            close()
        }
        else -> { }
    }
    // Release the status subscription once the flow collector goes away
    awaitClose {
        subscription?.dispose()
    }
}
