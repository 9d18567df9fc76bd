/*
 * Produces log files on the log repository's IO dispatcher and passes each file path to the remote
 * logging worker's scheduler for an upload that requires an unmetered network. The loop ends only
 * when the calling scope is cancelled.
 */
package com.dorsavia.android.repositories

import com.dorsavia.android.workers.RemoteLoggingWorker
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import com.dorsavia.core.logging.RemoteLogFileGenerator as LogFileGenerator
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class RemoteLogFileGenerator(
    private val repository: RemoteLoggingRepository
) {
    suspend fun generateLogFile() = coroutineScope {
        // Repeatedly write the logs to a file and schedule its upload while the scope is active
        while (isActive) {
            // When the log dropper has no log repository, filePath is null and this pass skips the
            // upload.
            val filePath = repository.logDropper.logRepository?.let { logRepo ->
                withContext(logRepo.dispatchers.ioDispatcher) {
                    LogFileGenerator(1000, logRepo).generate()
                }
            }
            if (filePath != null) {
                try {
                    // get() blocks until enqueuing completes; any failure is logged and the loop
                    // continues.
                    RemoteLoggingWorker.Scheduler.enqueueUpload(
                        fileName = filePath,
                        requireUnmeteredNetwork = true
                    ).result.get()
                } catch (t: Throwable) {
                    log("Remote logging worker failed", severity = LogSeverity.ERROR, throwable = t)
                }
            }
            // The delay is also a cancellation point between passes.
            delay(1L)
        }
    }
}
