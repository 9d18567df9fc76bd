/*
 * Reports the selected bike's next connection outcome to analytics. It waits for the first
 * Connected or Disconnected state, turns it into a success or failure event, and sends at most one
 * event to the sink.
 */
package com.dorsavia.android.ui.viewmodels.bikes.util

import analytics.BikeConnectFailedEvent
import analytics.BikeConnectSucceededEvent
import analytics.event.AnalyticsEvent
import analytics.event.EventSink
import app.bike.DisconnectReason
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.bikes.database.BikeRepository
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

/**
 * Suspends until the selected bike next reports Connected or Disconnected; if neither ever
 * arrives, this never returns.
 */
suspend fun logConnectionEvent(
    bikeRepository: BikeRepository,
    serialNumber: String,
    eventLogger: EventSink
) {
    val connectionEvent: BikeConnectionState? = bikeRepository
        .observeSelectedBikeConnectionEvents()
        .filter {
            // Other states are dropped, so first() returns a final outcome rather than the current
            // state.
            it is BikeConnectionState.Connected || it is BikeConnectionState.Disconnected
        }.first()

    val event: AnalyticsEvent? = when (connectionEvent) {
        is BikeConnectionState.Disconnected -> {
            val reason = connectionEvent.bikeDisconnectReason
            // An ON_REQUEST disconnect logs nothing, and any other reason becomes a failure whose
            // type is the reason's string form.
            if (reason != DisconnectReason.ON_REQUEST) {
                BikeConnectFailedEvent(
                    failureType = reason.toString(),
                    serialNumber = serialNumber,
                    1
                )
            } else {
                null
            }
        }
        is BikeConnectionState.Connected -> {
            BikeConnectSucceededEvent(serialNumber = serialNumber, 1)
        }

        else -> null
    }
    // When the event is null, the sink is not called.
    event?.let { eventLogger.onEvent(it) }
}
