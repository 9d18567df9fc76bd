/*
 * Mirrors the ride manager's recording state onto the connected bike: each state is mapped to a
 * record-status icon, and that icon is requested as a tune parameter through the bikes repository.
 */
package com.dorsavia.android.connectedbike

import app.bike.BikeAction
import app.bike.BikeCommand
import app.bike.BikeSetting
import app.bike.TuneInput
import com.dorsavia.ridemanager.RecordingState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapLatest

class RideStatusObserver(
    private val rideService: ConnectedBikeLiaison
) {
    // Sends the record status icon for each new recording state to the bike.
    suspend fun observe() {
        rideService.rideManager.observeRecordingState()
            .flatMapLatest { recordingState ->
                val icon = when (recordingState) {
                    is RecordingState.Saving -> TuneInput.TuneIconState.READY
                    is RecordingState.Saved -> TuneInput.TuneIconState.RECORDING
                    is RecordingState.Idle, is RecordingState.Resumed, is RecordingState.Discarding -> TuneInput.TuneIconState.PAUSED
                    is RecordingState.Stopped -> TuneInput.TuneIconState.STOPPED
                    else -> TuneInput.TuneIconState.NO_ICON
                }

                // Each state change starts a fresh behavior-state flow for the TuneParameter
                // command, and collect() discards its values.
                rideService.bikesRepository.observeBehaviorState(
                    BikeCommand.TuneParameter,
                    BikeAction.TuneParameter(icon, BikeSetting.RECORD_STATUS_ICON)
                )
            }.collect()
    }
}
