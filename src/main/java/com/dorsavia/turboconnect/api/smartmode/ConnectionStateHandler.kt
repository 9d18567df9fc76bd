/*
 * Reacts to connection-state updates for smart mode. On Disconnected or Reconnecting, it saves the
 * bike and the offline settings while smart mode is active, and it pauses an ACTIVE mode and
 * stamps the pause time. On Connected while PAUSED, it takes one of three paths: offline
 * deactivation for a different bike, deactivation after more than three hours paused, or rereading
 * travel mode and resuming. lastConnectedBike and pausedAtMillis are written on disconnect and
 * read on the next connect.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Bike
import com.dorsavia.turboconnect.model.otherwise
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.pubsub.Connected
import com.dorsavia.turboconnect.pubsub.ConnectionStateUpdate
import com.dorsavia.turboconnect.pubsub.Disconnected
import com.dorsavia.turboconnect.pubsub.Reconnecting
import java.util.Calendar
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

internal class ConnectionStateHandler(
    private val smartModeImpl: SmartModeImpl,
    private val lastConnectedBike: AtomicReference<Bike>
) {
    suspend fun handle(state: ConnectionStateUpdate) {
        when(state) {
            is Disconnected, is Reconnecting -> {
                if (smartModeImpl.isActive()) {
                    // Keep the last bike and its offline settings for the reconnect
                    lastConnectedBike.set(state.bike)
                    smartModeImpl.connectedBikeSettings.set(smartModeImpl.offlineBikeSettingsUseCase.read())
                }
                // Pausing depends on status being ACTIVE, which is a separate check from
                // isActive() above.
                if (smartModeImpl.status == SmartModeStatus.ACTIVE) {
                    // The time is stamped only inside then, so a failed pause leaves
                    // pausedAtMillis unchanged and only logs the message, or an empty string when
                    // there is none.
                    smartModeImpl.pause()
                        .then {
                            // The pause time in milliseconds; zero or
                            // less means no pause was stamped.
                            smartModeImpl.pausedAtMillis.set(Calendar.getInstance().timeInMillis)
                            Success()
                        }
                        .otherwise {
                            Log.d(it.message ?: "")
                        }
                }
            }
            is Connected -> {
                if (smartModeImpl.status == SmartModeStatus.PAUSED) {
                    // The deadline is the pause time plus three hours, or 10,800,000 ms. For
                    // example, a pause at 1,000,000 ms gives 11,800,000 ms.
                    val nextExecutionTimeInMilliseconds = smartModeImpl.pausedAtMillis.get() +
                            TimeUnit.HOURS.toMillis(3)
                    // Bikes are compared by address only.
                    if (state.bike.address != lastConnectedBike.get().address) {
                        // The reconnect is to a different bike, deactivate offline smart mode.
                        Log.w("Connection to a different bike detected")
                        smartModeImpl.deactivateOffline()
                    }
                    else if (smartModeImpl.pausedAtMillis.get() > 0
                        && Calendar.getInstance().timeInMillis > nextExecutionTimeInMilliseconds) {
                        // We need to potentially switch off smart mode as too much time has
                        // passed
                        smartModeImpl.deactivate().otherwise(ConnectionErrorLogger)
                    }
                    else {
                        // The travel mode is read again, and ResumeCallback then resumes smart
                        // mode with a new travel-mode monitor; failures are logged by
                        // ReconnectErrorLogger.
                        smartModeImpl.readTravelModeAndInitialize()
                            .then(ResumeCallback(smartModeImpl))
                            .otherwise(ReconnectErrorLogger)
                    }
                }
            }
            else -> Unit
        }

    }

}
