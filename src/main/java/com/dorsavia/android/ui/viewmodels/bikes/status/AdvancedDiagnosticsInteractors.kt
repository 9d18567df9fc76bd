package com.dorsavia.android.ui.viewmodels.bikes.status

import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import java.util.Timer
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class AdvancedDiagnosticsInteractors(
    internal val bikeRepository: BikeRepository
) : ActionFlowHandler<DiagnosticsEvent, DiagnosticsUiState> {

    var ready: Boolean? = null

    override fun getResultFlow(): Flow<DiagnosticsUiState> = flow {
            bikeRepository.observeBikeEntities().filterNotNull()
                .collect(BikeInfoFlowCollector(this@flow, this@AdvancedDiagnosticsInteractors))
        }

    override fun processAction(action: DiagnosticsEvent): Flow<DiagnosticsUiState> {
        return when (action) {
            DiagnosticsEvent.Start -> flow {
                emit(DiagnosticsUiState.Finished)
                // Set from the timer thread and read inside the collect block; the atomic
                // flag makes the write visible to the reader.
                val hasInitialTimePassed = AtomicBoolean(false)
                var lastProgressUpdate = 0
                // A 100 arriving within the first 2000 ms is treated as early and goes to polling
                // rather than being emitted directly.
                val timer = Timer(true)
                timer.schedule(ActionTimerTask { hasInitialTimePassed.set(true); timer.cancel() }, 2000L)
                // The error log read reports the diagnosis' progress.
                bikeRepository.bikeApi.observeCount().collect { p ->
                    if (p == 100) {
                        // A completion reported too early is smoothed out by polling instead.
                        if (hasInitialTimePassed.get()) {
                            emit(DiagnosticsUiState.Diagnosing(100))
                        } else {
                            // Polling resumes from the last reported value, so progress never
                            // steps backwards; e.g. last 40 climbs 45, 50, … to 95.
                            pollUntilReady(this, lastProgressUpdate, CompletionCheck(this@AdvancedDiagnosticsInteractors))
                        }
                    } else {
                        // Only values below 100 are remembered, so polling starts from real device
                        // progress.
                        lastProgressUpdate = p
                        emit(DiagnosticsUiState.Diagnosing(p))
                    }
                }
            }
            DiagnosticsEvent.Refresh -> flowOf(DiagnosticsUiState.Unavailable)
            DiagnosticsEvent.Stop -> flowOf(DiagnosticsUiState.Dismissed)
        }
    }

    /**
     * One Start at a time, so two progress flows never interleave.
     */
    override fun indexOf(action: DiagnosticsEvent): Int = 1

    /**
     * Raises the progress by 5 every 500 ms up to 95 while [completed] is false;
     * if it is still false afterwards, reports 100 after one more delay.
     */
    private suspend fun pollUntilReady(
        collector: FlowCollector<DiagnosticsUiState>,
        last: Int,
        completed: () -> Boolean
    ) {
        // Starting at 95 or above skips the loop and goes straight to the final check.
        var p = last
        while (p < 95 && !completed()) {
            delay(500)
            p += 5
            collector.emit(DiagnosticsUiState.Diagnosing(p))
        }
        // If completion became true during the loop, no 100 is emitted here.
        if (!completed()) {
            delay(500)
            collector.emit(DiagnosticsUiState.Diagnosing(100))
        }
    }
}
