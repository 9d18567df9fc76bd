package com.dorsavia.ridemanager

import com.dorsavia.core.logging.Logger
import com.dorsavia.ridemanager.analytics.PauseSource
import com.dorsavia.ridemanager.analytics.ResumeSource
import app.entity.ProcessingStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.metrics.RideRecorder.RecorderState

/**
 * Maps each recorder state emitted by the bike connection onto the ride manager's external
 * recording state, the ride's processing status and analytics events.
 */
class RideRecoveryCollector(private val rideManager: RideManagerImpl) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Autosave is applied once before collecting so it is set even if the recorder never
        // reaches Finished.
        rideManager.setAutoSave(rideManager.settingsRepository.autoSaveFlow.first())
        // collect never returns while the recorder flow is active, so this call suspends for the
        // collector's lifetime.
        rideManager.bikeConnection.recorderState.collect { rs ->
            when (rs) {
                RecorderState.Initializing -> Logger.log(
                    scope,
                    "RideManager state is not mapped to an external state",
                    mapOf("recordingState" to rs.toString())
                )

                RecorderState.Running -> Logger.log(
                    scope,
                    "RideManager state is not mapped to an external state",
                    mapOf("recordingState" to rs.toString())
                )

                RecorderState.Paused -> rideManager.stateFlow.value =
                    RecordingState.Paused

                RecorderState.DataRecording -> Logger.log(
                    scope,
                    "RideManager state is not mapped to an external state",
                    mapOf("recordingState" to rs.toString())
                )

                RecorderState.Error -> rideManager.stateFlow.value =
                    RecordingState.Error

                // An autopause is exposed as Idle, not Paused; the Finishing branch relies on that
                // to report the later resume as automatic.
                RecorderState.Autopaused -> {
                    rideManager.stateFlow.value =
                        RecordingState.Idle
                    rideManager.rideRepository.setStatus(
                        ProcessingStatus.PAUSED
                    )
                    val ride = rideManager.rideRepository.getCurrentRide()
                    rideManager.analytics.logPauseEvent(
                        PauseSource.Automatic,
                        rideId = ride?.rideId
                    )
                }

                RecorderState.Autoresumed -> {
                    rideManager.stateFlow.value =
                        RecordingState.Resumed
                    rideManager.rideRepository.setStatus(
                        status = ProcessingStatus.PAUSED
                    )
                }

                RecorderState.Stopped -> {
                    rideManager.stateFlow.value =
                        RecordingState.Stopped(rideManager.shouldDiscard)
                    rideManager.rideRepository.setStatus(ProcessingStatus.STOPPED)
                    // Cleared after use so the discard choice applies to this stop only.
                    rideManager.shouldDiscard = false
                }

                RecorderState.Deleted -> {
                    // Only a ride that was already in Error when deletion arrives is logged as
                    // unsaved and removed from the database.
                    if (rideManager.stateFlow.value == RecordingState.Error) {
                        rideManager.analytics.logRideStats(
                            ridesaved = false,
                            settings = rideManager.bikeSettingsFlow.value
                        )
                        Logger.log(scope, "Ride recovery failed, deleting ride from DB")
                        rideManager.rideRepository.dao.deleteRide()
                    }
                    rideManager.stateFlow.value =
                        RecordingState.Saving
                }

                RecorderState.Started2 -> {
                    rideManager.stateFlow.value =
                        RecordingState.Started2
                    // Any stored current ride is removed when a new recording starts.
                    rideManager.rideRepository.dao.deleteRide()
                }

                RecorderState.Discarding -> {
                    rideManager.stateFlow.value =
                        RecordingState.Discarding

                    rideManager.rideRepository.setStatus(
                        status = ProcessingStatus.PAUSED
                    )
                }

                RecorderState.Finished -> {
                    // Launched in the outer scope so waiting for real settings does not block
                    // handling of later recorder states.
                    scope.launch {
                        // Waits for the first settings that are not the all-empty placeholder
                        val settings = rideManager.bikeSettingsFlow.filter {
                            it != BikeSettings(
                                null, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null, null, null
                            )
                        }.first()
                        rideManager.analytics
                            .logRideStats(ridesaved = true, settings = settings)

                    }

                    // Set without waiting for the analytics coroutine; Finishing later reads
                    // Finished2 to log a Recovery resume.
                    rideManager.stateFlow.value = RecordingState.Finished2
                    rideManager.setAutoSave(
                        rideManager.settingsRepository.autoSaveFlow.first()
                    )
                }

                RecorderState.Finishing -> {
                    val ride = rideManager.rideRepository.getCurrentRide()
                    val id = ride?.rideId
                    // The previous external state decides the resume source: Idle after autopause
                    // means Auto, Resumed means Force, Finished2 means Recovery; any other state
                    // logs nothing.
                    when (rideManager.stateFlow.value) {
                        RecordingState.Idle ->
                            rideManager
                                .analytics
                                .logResumeEvent(
                                    ResumeSource.Auto, rideId = id
                                )

                        RecordingState.Resumed ->
                            rideManager
                                .analytics
                                .logResumeEvent(
                                    ResumeSource.Force, rideId = id
                                )

                        RecordingState.Finished2 ->
                            rideManager
                                .analytics
                                .logResumeEvent(
                                    ResumeSource.Recovery,
                                    rideId = id
                                )

                        else -> Unit
                    }
                    // Replaced only after the previous state has been read for the resume source.
                    rideManager.stateFlow.value =
                        RecordingState.Saved
                    rideManager.rideRepository.setStatus(
                        ProcessingStatus.RECORDING
                    )
                }
            }
        }
    }
}
