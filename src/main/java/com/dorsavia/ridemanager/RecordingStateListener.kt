package com.dorsavia.ridemanager

import com.dorsavia.core.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.metrics.RideRecorder
import samples.TimedSample

class RecordingStateListener(
    private val dataUpdateListener: RideDataStore,
) : RideRecorder.RecorderListener {

    /**
     * tryEmit never fails: when five states are buffered for a slow collector, the oldest is
     * dropped, so a late collector may miss intermediate states.
     * The latest state is replayed: a collector that starts after the recorder (the ride manager's, while the recorder
     * replays a crashed ride at the app's start) still gets the state the recorder is in.
     */
    private val recordingStateEvents = MutableSharedFlow<RideRecorder.RecorderState>(
        replay = 1,
        extraBufferCapacity = 5,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val recordingStates: SharedFlow<RideRecorder.RecorderState> = recordingStateEvents.asSharedFlow()

    /**
     * Keeps the recording heartbeat going in the scope, and calls stop once a ride that was in
     * progress no longer is (the recording service stops itself then).
     */
    fun observe(scope: CoroutineScope, stop: () -> Unit) {
        val heartbeatLogJob = scope.launch { heartbeatLog(this) }
        scope.launch { recordingStates.watch(heartbeatLogJob, stop) }
    }

    override fun onStateChanged(recordingState: RideRecorder.RecorderState) {
        Logger.log(
            this@RecordingStateListener,
            "onStateChange",
            mapOf("recordingState" to recordingState.toString())
        )

        recordingStateEvents.tryEmit(recordingState)
    }

    /**
     * Forwards every sample to the data store. Samples are logged under the recovery-pending
     * label.
     */
    override fun onData(dataUpdate: TimedSample) {
        Logger.log(
            this@RecordingStateListener,
            "onRecordingRecoveryPending",
            mapOf("dataUpdate" to dataUpdate.toString())
        )

        dataUpdateListener.onSample(dataUpdate)
    }
}
