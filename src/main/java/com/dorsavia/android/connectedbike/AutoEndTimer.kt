/*
 * Runs a one-shot auto-end countdown whose length comes from remote config, and publishes its
 * duration and end time while go() waits. go() races a delay against ride events and cancel()
 * requests. The first emission wins: completion returns normally, while a cancel or a failure
 * throws CancellationException.
 */
package com.dorsavia.android.connectedbike

import com.dorsavia.android.RemoteConfig
import com.dorsavia.core.logging.Logger
import com.dorsavia.ridemanager.RecordingState
import com.dorsavia.ridemanager.RideManager
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.takeWhile

class AutoEndTimer(
    private val remoteConfig: RemoteConfig,
    private val rideManager: RideManager
) {

    private val timerState = MutableStateFlow<AutoEndTimerState?>(null)
    /**
     * Null whenever no go() call is waiting; otherwise it holds the running timer's figures.
     */
    val remainingTime: StateFlow<AutoEndTimerState?> = timerState.asStateFlow()

    // A cancel reaches only a timer that is running: with no collector the request is dropped.
    private val cancelRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    fun cancel() {
        cancelRequests.tryEmit(Unit)
    }

    /**
     * Starts the timer and waits for it to either finish or be cancelled.
     * When cancelled, a [CancellationException] is thrown.
     */
    suspend fun go() {
        // Only the current config value is taken, in seconds; for example, 300 becomes 300000 ms
        // below.
        val timerDurationSeconds = remoteConfig.observeLongConfig(RemoteConfig.LongConfigKey.AUTO_END_INTERVAL).first()
        val timerDuration = timerDurationSeconds * 1000L
        timerState.value = AutoEndTimerState(
            durationMillis = timerDuration.toInt(),
            endMillis = Instant.now().toEpochMilli() + timerDuration
        )
        Logger.log(this, "Auto end timer has begun", mapOf("timerDuration" to "$timerDuration millis"))

        val finishFlow : Flow<Boolean> = flow {
            delay(timerDuration)
            emit(true)
        }

        // Any ride event other than Resumed ends the timer as cancelled. Resumed completes this
        // flow without emitting, which leaves the delay and cancel() to decide.
        val cancelFlow : Flow<Boolean> = rideManager.events.takeWhile { it != RecordingState.Resumed.INSTANCE }.filter { it != RecordingState.Resumed.INSTANCE }.map { false }

        // Whichever flow emits first decides whether the timer completed or was cancelled
        val result = try {
            merge(finishFlow, cancelFlow, cancelRequests.map { false }).first()
        } catch (e: Exception) {
            // This also catches a CancellationException from cancelling the caller's coroutine, so
            // that case ends as a cancelled timer too.
            false
        }

        // Cleared on both outcomes, before logging or throwing.
        timerState.value = null
        if (!result) {
            Logger.log(this, "Auto end timer cancelled")
            throw CancellationException()
        } else {
            Logger.log(this, "Auto end timer completed")
        }
    }
}
