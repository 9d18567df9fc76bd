/*
 * Generates remote log files and enqueues their upload, reporting progress through a ScanState
 * flow collector. Rejected is always emitted first. Confirmed follows when no log repository
 * exists or enqueueing throws. Accepted follows once enqueueing completes.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.workers.RemoteLoggingWorker
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.RemoteLogFileGenerator
import com.dorsavia.core.logging.log
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class DebugActionResultCoroutine(
    private val interactors: DebugScreenInteractors,
) {
    suspend operator fun invoke(
        collector: FlowCollector<ScanState>,
    ) {
        collector.emit(ScanState.Rejected)
        val files = interactors.logDropper.logRepository?.let {
            // Generation runs on the repository's own IO dispatcher rather than in the caller's
            // context.
            withContext(it.dispatchers.ioDispatcher) {
                RemoteLogFileGenerator(1000, it).generate()
            }
        }
        if (files == null) {
            collector.emit(ScanState.Confirmed)
            return
        }

        try {
            // Blocks until the upload work has been enqueued
            RemoteLoggingWorker.Scheduler.enqueueUpload(files, false).result.get()
            collector.emit(ScanState.Accepted)
        } catch (e: Throwable) {
            collector.log(
                message = "Remote logging worker failed",
                severity = LogSeverity.ERROR,
                throwable = e,
            )
            collector.emit(ScanState.Confirmed)
        }
    }
}
