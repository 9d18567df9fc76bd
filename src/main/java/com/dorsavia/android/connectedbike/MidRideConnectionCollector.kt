/*
 * Pauses ride recording when the bike loses its connection and restarts it when the bike
 * reconnects, but only while a ride is recording. collect hands every connection state to one
 * collector that remembers the last state it saw, so a stop happens only on a move away from
 * Connected.
 */
package com.dorsavia.android.connectedbike

import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.core.logging.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Watches the connection state _during_ rides, pauses ride recording on disconnect and resumes it on reconnect.
 *
 * It does not send analytics events.
 */
class MidRideConnectionCollector(
    private val rideContext: ConnectedBikeLiaison,
) {
    suspend fun collect(
        scope: CoroutineScope,
        connectionFlow: Flow<BikeConnectionState>,
    ) {
        connectionFlow.collect(MidRideConnectionEmitter(rideContext, scope))

    }

    private class MidRideConnectionEmitter(
        private val rideContext: ConnectedBikeLiaison,
        private val scope: CoroutineScope,
    ) : FlowCollector<BikeConnectionState> {
        /**
         * Written on every value, even while not recording, so a disconnect arriving just after
         * recording begins calls stop only if the state seen before it was Connected.
         */
        private var previous: BikeConnectionState? = null

        override suspend fun emit(value: BikeConnectionState) {
            if (rideContext.rideManager.isRecording()) {
                // A Connected value calls start even when the previous state was also Connected.
                when(value) {
                    is BikeConnectionState.Connected -> {
                        scope.log(message = "Turbo bike connected mid-ride, exiting forced pause...", tag = "Turbo")
                        rideContext.rideManager.start()
                    }
                    else -> when(previous) {
                        is BikeConnectionState.Connected -> {
                            scope.log(message = "Turbo bike disconnected mid-ride, force pausing ride...", tag = "Turbo")
                            rideContext.rideManager.stop()
                        }
                        else -> {}
                    }
                }
            }
            previous = value
        }
    }
}
