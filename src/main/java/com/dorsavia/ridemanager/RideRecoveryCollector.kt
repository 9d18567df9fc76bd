/*
 * Translates each recorder state emitted by the bike connection into the external RecordingState
 * held in rideManager.stateFlow, and for some states also updates the active ride's stored status,
 * logs analytics or deletes rides. Emissions are handled one at a time inside collect, so
 * suspending repository calls delay handling of the next state. Several branches read the state
 * left by an earlier emission: FINALIZING checks for the Error set by RIDE_RECOVERING, and
 * IN_RIDE_RECORDING picks the resume source from the state left by the pause or recovery branches.
 * The call suspends for as long as the recordingStates flow keeps emitting.
 */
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

internal class RideRecoveryCollector(private val rideManager: RideManagerImpl) {
    /**
     * The scope serves as the logging context and as the scope for the analytics wait of a pending
     * recovery; the autopause setting is read once and applied before the first state is handled.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        rideManager.setAutoSave(rideManager.settingsRepository.autoPauseEnabled.first())
        rideManager.bikeConnection.recordingStates.collect { rs ->
            when (rs) {
                // IDLE, SETTING_UP and READY are only logged, and stateFlow keeps whatever value
                // it had before.
                RecorderState.IDLE -> Logger.log(
                    scope,
                    "RideManager state is not mapped to an external state",
                    mapOf("recordingState" to rs.toString())
                )

                RecorderState.SETTING_UP -> Logger.log(
                    scope,
                    "RideManager state is not mapped to an external state",
                    mapOf("recordingState" to rs.toString())
                )

                RecorderState.IN_RIDE_MANUAL_PAUSED -> rideManager.stateFlow.value =
                    RecordingState.Paused.INSTANCE

                RecorderState.READY -> Logger.log(
                    scope,
                    "RideManager state is not mapped to an external state",
                    mapOf("recordingState" to rs.toString())
                )

                // The ride file is being replayed: the app shows its recovering overlay.
                RecorderState.RIDE_RECOVERING -> rideManager.stateFlow.value =
                    RecordingState.Error.INSTANCE

                RecorderState.IN_RIDE_AUTO_PAUSED -> {
                    rideManager.stateFlow.value =
                        RecordingState.Idle.INSTANCE
                    rideManager.rideRepository.setActiveRideStatus(
                        ProcessingStatus.PAUSED
                    )
                    // The active ride is fetched after its status is updated; if there is none,
                    // the pause event is logged with a null recording id.
                    val ride = rideManager.rideRepository.getActiveRide()
                    rideManager.analytics.logPauseEvent(
                        PauseSource.Automatic,
                        rideRecordingId = ride?.rideId
                    )
                }

                RecorderState.IN_RIDE_FORCE_PAUSED -> {
                    // Example: IN_RIDE_FORCE_PAUSED sets Resumed, so a following IN_RIDE_RECORDING
                    // logs a Force resume and then replaces Resumed with Saved.
                    rideManager.stateFlow.value =
                        RecordingState.Resumed.INSTANCE
                    rideManager.rideRepository.setActiveRideStatus(
                        status = ProcessingStatus.PAUSED
                    )
                }

                RecorderState.STOPPED -> {
                    // shouldDiscard is captured into Stopped before it is reset below, so the flag
                    // reaches subscribers for this stop and does not carry over to the next one.
                    rideManager.stateFlow.value =
                        RecordingState.Stopped(rideManager.shouldDiscard)
                    rideManager.rideRepository.setActiveRideStatus(ProcessingStatus.STOPPED)
                    rideManager.shouldDiscard = false
                }

                RecorderState.FINALIZING -> {
                    // Error is set by RIDE_RECOVERING; if nothing replaced it before finalizing,
                    // the replay is treated as failed, so stats are logged and active rides
                    // deleted before Saving is published. After IN_RIDE_RECOVERY_PENDING the state
                    // is Finished and this block is skipped.
                    if (rideManager.stateFlow.value == RecordingState.Error.INSTANCE) {
                        rideManager.analytics.logRideStats(
                            recoverySucceeded = false,
                            lastStats = rideManager.metrics.value
                        )
                        Logger.log(scope, "Ride recovery failed, deleting ride from DB")
                        rideManager.rideRepository.rideDao.deleteActiveRides()
                    }
                    rideManager.stateFlow.value =
                        RecordingState.Saving.INSTANCE
                }

                RecorderState.STARTING -> {
                    rideManager.stateFlow.value =
                        RecordingState.Started.INSTANCE
                    // Uploaded rides awaiting deletion are removed when a new recording starts (the
                    // new ride's row, created meanwhile, is not touched).
                    rideManager.cleanupStaleRides()
                }

                RecorderState.DELETING -> {
                    rideManager.stateFlow.value =
                        RecordingState.Discarding.INSTANCE

                    // A discarding ride is stored with status PAUSED, not STOPPED.
                    rideManager.rideRepository.setActiveRideStatus(
                        status = ProcessingStatus.PAUSED
                    )
                }

                // The replayed ride waits for the app to take it up (MainInteractors calls recover()).
                RecorderState.IN_RIDE_RECOVERY_PENDING -> {
                    // Launched in the caller's scope so that waiting for metrics does not hold up
                    // the next recorder state; the stats are logged whenever the first accepted
                    // metrics value arrives, possibly after stateFlow has moved on.
                    scope.launch {
                        // Waits for the first settings that are not the all-empty placeholder
                        val settings = rideManager.metrics.filter {
                            it != RideManagerData(
                                null, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null, null, null
                            )
                        }.first()
                        rideManager.analytics
                            .logRideStats(recoverySucceeded = true, lastStats = settings)

                    }

                    // Set without waiting for the analytics coroutine; Finishing later reads
                    // Finished to log a Recovery resume.
                    rideManager.stateFlow.value = RecordingState.Finished.INSTANCE
                    // The autopause setting is read again and reapplied, the same way as before
                    // collection started.
                    rideManager.setAutoSave(
                        rideManager.settingsRepository.autoPauseEnabled.first()
                    )
                }

                RecorderState.IN_RIDE_RECORDING -> {
                    // The ride is looked up before stateFlow is overwritten; a missing ride gives
                    // a null id in the resume event.
                    val ride = rideManager.rideRepository.getActiveRide()
                    val id = ride?.rideId
                    // The previous external state decides the resume source: Idle after autopause
                    // means Auto, Resumed means Force, Finished means Recovery; any other state
                    // logs nothing.
                    when (rideManager.stateFlow.value) {
                        RecordingState.Idle.INSTANCE ->
                            rideManager
                                .analytics
                                .logResumeEvent(
                                    ResumeSource.Auto, rideRecordingId = id
                                )

                        RecordingState.Resumed.INSTANCE ->
                            rideManager
                                .analytics
                                .logResumeEvent(
                                    ResumeSource.Force, rideRecordingId = id
                                )

                        RecordingState.Finished.INSTANCE ->
                            rideManager
                                .analytics
                                .logResumeEvent(
                                    ResumeSource.Recovery,
                                    rideRecordingId = id
                                )

                        else -> Unit
                    }
                    // Saved replaces the state that chose the resume source above, so a second
                    // IN_RIDE_RECORDING in a row falls to the else branch and logs no resume
                    // event.
                    rideManager.stateFlow.value =
                        RecordingState.Saved.INSTANCE
                    rideManager.rideRepository.setActiveRideStatus(
                        ProcessingStatus.RECORDING
                    )
                }
            }
        }
    }
}
