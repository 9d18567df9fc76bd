package com.dorsavia.android.repositories

import com.dorsavia.android.workers.RemoteLoggingWorker
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class RemoteLogFileGenerator(
    private val repository: RemoteLoggingRepository
) {
    suspend operator fun CoroutineScope.invoke() {
        // Repeatedly write the logs to a file and schedule its upload while the scope is active
        while (isActive) {
            val filePath = repository.logDropper.logRepository?.let { logRepo ->
                withContext(logRepo.config.dispatcher) {
                    // Writes at most 1000 entries; a null logRepository skips writing and upload
                    // for this pass.
                    logRepo.writeLogFile(1000)
                }
            }
            if (filePath != null) {
                try {
                    // get() blocks the calling thread until WorkManager accepts the request, and
                    // its failures are logged rather than ending the loop.
                    RemoteLoggingWorker.Scheduler.enqueueUpload(
                        logFilePath = filePath,
                        forceUpload = true
                    ).result.get()
                } catch (t: Throwable) {
                    log("Remote logging worker failed", severity = LogSeverity.ERROR, throwable = t)
                }
            }
            // A 1 ms delay still suspends, so cancellation is checked between passes.
            delay(1L)
        }
    }
}
