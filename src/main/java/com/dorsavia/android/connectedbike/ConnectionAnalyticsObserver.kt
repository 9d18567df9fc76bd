package com.dorsavia.android.connectedbike

import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.ridemanager.analytics.RideEndSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance

/**
 * When the active bike disconnects during a recorded ride, cancels the auto end timer
 * and reports an auto Turbo ride end.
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
            .filter { it.bike.isActive }
            .filter { rideContext.rideManager.isRecording }
            .collect {
                // Cancels the auto end timer before the ride end is reported.
                rideContext.autoEndTimer.cancel()
                rideContext.rideManager.trackAction(RideEndSource.AutoTurbo)
            }
    }
}
