/*
 * Sends bike settings to the BikeSettingsService and, when an upload or update fails, queues a
 * one-time WorkManager job that runs BikeSettingsEventOfflineWorker to try again. Both methods
 * share one path: call the service, on failure schedule the retry and return the error, and on
 * success reduce the reply to what the caller needs.
 */
package com.dorsavia.turboconnect.repository.datasource.remote

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.bike.BikeSettingsDTO
import com.dorsavia.turboconnect.model.catch
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.service.remote.diagnose.BikeSettingsService
import com.dorsavia.turboconnect.usecase.offline.DataSync
import com.dorsavia.turboconnect.usecase.offline.OfflineSupportUseCase
import com.dorsavia.turboconnect.work.BikeSettingsEventOfflineWorker
import java.util.concurrent.TimeUnit

/**
 * This data source calls the [BikeSettingsService].
 *
 * See actual implementations for specific communication descriptions.
 */
class BikeSettingsEventRemoteDataSource(
    override val workManager: WorkManager,
    private val bikeSettingsService: BikeSettingsService
) : DataSync {

    override fun scheduleRetryMechanism() {
        // KEEP with a fixed unique name leaves a retry that is already queued in place and ignores
        // this one, so repeated failures do not stack workers; the job waits 30 seconds and then
        // also waits for the shared offline constraints.
        workManager.beginUniqueWork(
            "BIKE_SETTINGS_EVENT_DATA_SYNC",
            ExistingWorkPolicy.KEEP,
            OneTimeWorkRequestBuilder<BikeSettingsEventOfflineWorker>()
                .setConstraints(OfflineSupportUseCase.constraints)
                .setInitialDelay(30, TimeUnit.SECONDS)
                .build()
        ).enqueue()
    }

    suspend fun upload(bikeSettingsDTO: BikeSettingsDTO): Result<Long> {
        return bikeSettingsService
            .upload(bikeSettingsDTO)
            .catch {
                scheduleRetryMechanism()
                Failure(it)
            }.then {
                // Only the id from the service reply is passed on.
                Success(it.id)
            }
    }

    suspend fun update(bikeSettingsDTO: BikeSettingsDTO): Result<Unit> {
        return bikeSettingsService
            .update(bikeSettingsDTO)
            .catch {
                scheduleRetryMechanism()
                Failure(it)
            }.then {
                Success()
            }
    }
}
