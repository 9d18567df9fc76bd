/*
 * Background job that reads the rides in UPLOADING_ERROR status from the repository's ride DAO and
 * runs UploadFailedRidesCoroutine, built with the same repository, on the first list the DAO flow
 * emits.
 */
package com.dorsavia.ridemanager.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.entity.ProcessingStatus
import com.dorsavia.ridemanager.repositories.RideManagerRepository
import com.dorsavia.ridemanager.repositories.UploadFailedRidesCoroutine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach

class RetryFailedRideUploadsWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    repo: RideManagerRepository,
) :
    CoroutineWorker(appContext, workerParams) {

    private val repository: RideManagerRepository = repo

    override suspend fun doWork(): Result {

        val rideListFlow =
            repository.rideDao.observeRidesByStatus(ProcessingStatus.UPLOADING_ERROR)
        val rideListFlowReplay1 = rideListFlow
        // Waits for one pass over the rides whose upload failed
        rideListFlowReplay1.onEach(
            UploadFailedRidesCoroutine(repository)
        ).first()

        // Success follows once that first list has been handled, even if the list was empty.
        return Result.success()
    }

}
