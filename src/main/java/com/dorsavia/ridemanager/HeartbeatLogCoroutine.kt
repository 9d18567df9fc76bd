/*
 * Writes a heartbeat log line every 60 seconds, the first after one full wait, while the scope
 * stays active.
 */
package com.dorsavia.ridemanager

import com.dorsavia.core.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun heartbeatLog(scope: CoroutineScope) {
    while (scope.isActive) {
        delay(60_000L)
        Logger.log(scope, message = "RecordingService heartbeat")
    }
}
