/*
 * Hands each ride in the list to WorkManager as a one-time SaveRideWorker request, then marks that
 * ride ENQUEUED_TO_WORK_MANAGER in the repository. Each request needs a connected network, retries
 * with linear backoff starting at 10 seconds and carries the ride id under the RIDE_ID input key.
 * Rides are handled in list order, and an empty list does nothing.
 */
package com.dorsavia.ridemanager

import android.os.Build
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.browser.AppContextHolder
import com.dorsavia.ridemanager.workers.SaveRideWorker
import app.entity.ProcessingStatus
import app.entity.RideEntity
import java.time.Duration

internal class RideWorkEnqueueCollector(private val rideManager: RideManagerImpl) {
    suspend operator fun invoke(ridesToBeProcessed: List<RideEntity>) {
        ridesToBeProcessed.forEach { rideEntity ->
            val tag = rideEntity.rideId
            val data = workDataOf("RIDE_ID" to tag)

            val appContext = AppContextHolder.appContext
            // The check runs for each ride before its request is built; throwing ends the loop,
            // leaving earlier rides enqueued and marked and later ones untouched.
            if (appContext == null) {
                throw Exception("appContext must be set before enqueueing work requests")
            }

            val work = OneTimeWorkRequestBuilder<SaveRideWorker>()
                .setConstraints(
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                )
                .setBackoffCriteria(BackoffPolicy.LINEAR, Duration.ofSeconds(10))
                .setInputData(inputData = data)
            if (Build.VERSION.SDK_INT >= 31) {
                // On API 31 and above the save runs expedited; if expedited quota is exhausted the
                // request runs as regular work.
                work.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            }

            // The unique work name is the ride id with KEEP, so if work under that name is still
            // pending or running the new request is dropped, yet the status below is still set.
            WorkManager.getInstance(appContext).enqueueUniqueWork(
                tag, ExistingWorkPolicy.KEEP, work.build()
            )

            rideManager.rideRepository.setRideStatus(
                rideId = rideEntity.rideId,
                status = ProcessingStatus.ENQUEUED_TO_WORK_MANAGER
            )
        }
    }
}
