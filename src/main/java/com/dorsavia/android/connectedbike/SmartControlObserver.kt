/*
 * Sends smart-control commands to the bike as the ride recording state changes, once the
 * TuneSmartControlFeature flag emits true. Each new recording state cancels work on the previous
 * one. It then checks connection, reads the bike's activity status and maps the pair to a
 * BikeCommand. Finally it collects that command's behavior-state flow.
 */
package com.dorsavia.android.connectedbike

import app.bike.ActivityState
import app.bike.BikeCommand
import com.dorsavia.android.RemoteConfig
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.ridemanager.RecordingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.transformLatest

/* Observe recording state changes and update the bike's smart control accordingly */
class SmartControlObserver(private var rideService: ConnectedBikeLiaison, connectionFlow: Flow<BikeConnectionState>) {

    /**
     * Read through firstOrNull for each recording state, so only its first value counts.
     */
    private val connectionFlow: Flow<BikeConnectionState>

    init {
        this.connectionFlow = connectionFlow
    }

    /**
     * Suspends while the collection runs; cancel the caller's coroutine to stop it.
     */
    suspend fun observe() {
        val tuneFeatureFlowFlow: Flow<Boolean> = rideService.remoteConfig.observeFeature(RemoteConfig.FeatureFlag.TuneSmartControlFeature)
        // False values are dropped, so turning the flag off leaves a running subscription in
        // place, while each true restarts it.
        val trueTuneFeatureFlowFlow: Flow<Boolean> = tuneFeatureFlowFlow.filter { it }
        trueTuneFeatureFlowFlow
            .filterNotNull()
            .flatMapLatest { rideService.rideManager.observeRecordingState() }
            .transformLatest { recordingState ->
                if (connectionFlow.firstOrNull() !is BikeConnectionState.Connected) {
                    // Only update bike if we are connected
                    return@transformLatest
                }
                // Null if the status flow ends empty. Null still satisfies the != INACTIVE checks
                // below.
                val activityState = rideService.bikeDataSource.observeStatus().firstOrNull()
                // Example: Stopped with PAUSED gives StopSmartControl, while Saved with ACTIVE
                // gives null and sends nothing.
                val intent = when (recordingState) {
                    is RecordingState.Idle -> {
                        if (activityState == ActivityState.ACTIVE) BikeCommand.PauseSmartControl else null
                    }
                    is RecordingState.Discarding -> {
                        if (activityState == ActivityState.ACTIVE) BikeCommand.PauseSmartControl else null
                    }
                    is RecordingState.Stopped -> if (activityState != ActivityState.INACTIVE) BikeCommand.StopSmartControl else null
                    is RecordingState.Saving -> if (activityState != ActivityState.INACTIVE) BikeCommand.StopSmartControl else null
                    is RecordingState.Saved -> if (activityState == ActivityState.PAUSED) BikeCommand.ResumeSmartControl else null
                    is RecordingState.Resumed -> if (activityState == ActivityState.ACTIVE) BikeCommand.PauseSmartControl else null
                    else -> null
                }
                // Runs until the next recording state cancels it; collect() discards the emitted
                // values.
                if (intent != null) emitAll(rideService.bikesRepository.observeBehaviorState(intent, null))
            }.collect()
    }
}
