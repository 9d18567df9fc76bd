package com.dorsavia.android.connectedbike

import app.bike.BikeAction
import app.bike.BikeCommand
import app.bike.BikeSetting
import bike.TuneIcon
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
                    is RecordingState.Saving -> TuneIcon.TuneIconState.READY
                    is RecordingState.Saved -> TuneIcon.TuneIconState.RECORDING
                    is RecordingState.Idle, is RecordingState.Resumed, is RecordingState.Discarding -> TuneIcon.TuneIconState.PAUSED
                    is RecordingState.Stopped -> TuneIcon.TuneIconState.STOPPED
                    else -> TuneIcon.TuneIconState.NO_ICON
                }

                rideService.bikesRepository.observeCommand(
                    BikeCommand.TuneParameter,
                    BikeAction.TuneParameter(icon, BikeSetting.RECORD_STATUS_ICON)
                )
            }.collect()
    }
}
