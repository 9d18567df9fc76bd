package com.dorsavia.android.connectedbike

import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.ridemanager.analytics.RideEndSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import java.util.concurrent.CancellationException

/**
 * When the active bike disconnects during a recorded ride, runs the auto end timer and, once it
 * completes, reports an auto Turbo ride end.
 */
class ConnectionAnalyticsObserver(
    private val rideContext: ConnectedBikeLiaison,
) {
    suspend fun observe(
        connectionFlow: Flow<BikeConnectionState>,
    ) {
        // All three filters must pass: a disconnect, of the active bike, while a ride is
        // recording.
        connectionFlow
            .filterIsInstance<BikeConnectionState.Disconnected>()
            .filter { it.bike.isSelected }
            .filter { rideContext.rideManager.isRecording() }
            .collect {
                // The ride ends only when the auto end timer completes; a cancelled timer (the
                // ride went on, or the user dismissed it) leaves the ride running and this
                // observer waiting for the next disconnect.
                try {
                    rideContext.autoEndTimer.go()
                } catch (e: CancellationException) {
                    return@collect
                }
                rideContext.rideManager.trackAction(RideEndSource.AutoTurbo)
            }
    }
}
