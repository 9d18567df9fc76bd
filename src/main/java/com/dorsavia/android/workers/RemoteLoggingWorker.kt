/*
 * Uploads one log file in the background through WorkManager. Scheduler.enqueueUpload puts the
 * file name under the "fileName" key of the request's input data, and doWork reads that same key.
 * doWork passes the name to the repository and watches the resulting flow so failures reach
 * Bugsnag. It then converts the flow to a WorkManager result with makeResult, using the attempt
 * count, and returns only the first emission.
 */
package com.dorsavia.android.workers

import android.content.Context
import android.os.Build
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.bugsnag.android.Bugsnag
import com.dorsavia.android.repositories.RemoteLoggingRepository
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.Logger
import com.dorsavia.networking.makeResult
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import app.browser.AppContextHolder
import app.browser.Result2

class RemoteLoggingWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val repository: RemoteLoggingRepository
) : CoroutineWorker(context, workerParams) {
    /**
     * Read once at construction and passed to makeResult, so the conversion knows how many times
     * WorkManager has already run this request.
     */
    private val runAttemptCount = workerParams.runAttemptCount

    override suspend fun doWork(): Result {
        val inputFileName = inputData.getString("fileName")
        // Without a name there is nothing to upload, so the request ends as a failure instead of
        // being retried.
        if (inputFileName == null) {
            Logger.log(this, "Missing File name in RemoteLoggingWorker", severity = LogSeverity.ERROR)
            return Result.failure()
        }

        return repository.uploadLogFile(inputFileName)
            .onEach { result ->
                // Upload errors are reported to Bugsnag when it is running
                if (result is Result2.Failure && Bugsnag.isStarted()) {
                    Bugsnag.notify(result.throwable)
                }
            }
            .makeResult(
                runAttemptCount = runAttemptCount,
                errorMessage = "Error uploading Log file"
            )
            .first()
    }

    object Scheduler {
        fun enqueueUpload(fileName: String, requireUnmeteredNetwork: Boolean): Operation {
            val inputData = workDataOf("fileName" to fileName)
            if (AppContextHolder.appContext == null) {
                throw Exception("appContext must be set before enqueueing work requests")
            }
            // The request needs an unmetered network only when the caller asks for one; otherwise
            // any connection is enough.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(
                    if (requireUnmeteredNetwork) NetworkType.UNMETERED else NetworkType.CONNECTED
                )
                .build()
            val builder = OneTimeWorkRequest.Builder(RemoteLoggingWorker::class.java)
                .setConstraints(constraints)
                .setInputData(inputData)
            // On API 31 and above the request is expedited and runs as ordinary work when the
            // expedited quota is used up. Below 31 it waits ten seconds before it can start.
            if (Build.VERSION.SDK_INT >= 31) {
                builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            } else {
                // WorkManager refuses an expedited request with an initial delay.
                builder.setInitialDelay(Duration.ofSeconds(10))
            }
            // The file name also serves as the unique work name, and KEEP is used, so a second
            // enqueue for the same file is dropped while an earlier request for it is still
            // pending or running.
            return WorkManager.getInstance(AppContextHolder.appContext).enqueueUniqueWork(
                fileName,
                ExistingWorkPolicy.KEEP,
                builder.build()
            )
        }
    }
}
