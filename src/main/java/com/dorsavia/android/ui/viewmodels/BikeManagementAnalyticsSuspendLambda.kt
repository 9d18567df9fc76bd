/*
 * Sends analytics for a bike entering the Reconnecting state: a disconnect event carrying the
 * current ride status, followed by a connect-attempt event, both keyed by the bike's serial
 * number.
 */
package com.dorsavia.android.ui.viewmodels

import analytics.BikeConnectAutoAttemptedEvent
import analytics.BikeDisconnectAutoEvent
import app.entity.ProcessingStatus
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.ridemanager.RecordingState
import kotlinx.coroutines.flow.first

class BikeManagementAnalyticsSuspendLambda(
    private val mainInteractors: MainInteractors) {

    suspend fun invoke(state: BikeConnectionState?) {
        // Any other state, including null, sends nothing.
        if (state !is BikeConnectionState.Reconnecting) {
            return
        }
        // Suspends for only the first recording state the events flow yields; any state not listed
        // maps to null.
        val rideStatus = when (mainInteractors.rideManager.events.first()) {
            RecordingState.Discarding.INSTANCE,
            RecordingState.Resumed.INSTANCE,
            RecordingState.Idle.INSTANCE -> ProcessingStatus.PAUSED
            RecordingState.Saved.INSTANCE -> ProcessingStatus.RECORDING
            is RecordingState.Stopped -> ProcessingStatus.STOPPED
            else -> null
        }

        mainInteractors.eventSender.onEvent(BikeDisconnectAutoEvent(state.bike.serialNumber, if (rideStatus != null) rideStatus.name else null))
        mainInteractors.eventSender.onEvent(BikeConnectAutoAttemptedEvent(state.bike.serialNumber))
    }
}
