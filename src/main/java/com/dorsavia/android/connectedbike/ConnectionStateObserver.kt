/*
 * Maps each connection state from the flow onto the ride manager's sensor preference: Connected
 * points it at that bike's uuid, and any other state clears it.
 */
package com.dorsavia.android.connectedbike

import com.dorsavia.bikes.database.BikeConnectionState
import kotlinx.coroutines.flow.Flow

/**
 * Sets preference to prefer Turbo sensors
 * if there is a connected Turbo
 */
class ConnectionStateObserver(
    private val rideServiceContext: ConnectedBikeLiaison,
    private val connectionFlow: Flow<BikeConnectionState>
) {
    /**
     * Suspends until the flow completes or the caller is cancelled, making one preference call per
     * emitted state.
     */
    suspend fun observe() {
        connectionFlow.collect {
            if (it is BikeConnectionState.Connected) {
                rideServiceContext.rideManager.setPreference(
                    preferTurboSensors = true,
                    preferredTurboId = it.bike.uuid
                )
            } else {
                rideServiceContext.rideManager.setPreference(
                    preferTurboSensors = false,
                    preferredTurboId = null
                )
            }
        }
    }
}
