/*
 * Uploads bike error records and bike settings to remote services and, when an upload fails,
 * schedules a deferred WorkManager job to retry later. Each upload maps the service Result:
 * successes are reduced to what callers need, and failures trigger scheduleRetryMechanism unless a
 * 409 conflict shows the backend already holds the data. The retry job is unique by name, so
 * repeated failures share one pending request.
 */
package com.dorsavia.turboconnect.repository.datasource.remote

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.bike.BikeSettingsBatchDTO
import com.dorsavia.turboconnect.model.bike.BikeSettingsDTO
import com.dorsavia.turboconnect.model.diagnose.BikeErrorDTO
import com.dorsavia.turboconnect.model.tune.RemoteIdWrapper
import com.dorsavia.turboconnect.service.remote.diagnose.BikeErrorsService
import com.dorsavia.turboconnect.service.remote.diagnose.BikeSettingsService
import com.dorsavia.turboconnect.usecase.offline.DataSync
import com.dorsavia.turboconnect.usecase.offline.OfflineSupportUseCase
import com.dorsavia.turboconnect.work.ErrorRecordOfflineWorker

import java.util.concurrent.TimeUnit

class BikeErrorsRemoteDataSource(
    override val workManager: WorkManager,
    private val bikeErrorService: BikeErrorsService,
    private val bikeSettingsService: BikeSettingsService
) : DataSync {

    override fun scheduleRetryMechanism() {
        val work = OneTimeWorkRequestBuilder<ErrorRecordOfflineWorker>()
            .setConstraints(OfflineSupportUseCase.constraints)
            .setInitialDelay(30, TimeUnit.SECONDS)
            .build()

        // KEEP drops the new request while one with this name is still pending, so a burst of
        // failures enqueues a single job that starts no sooner than 30 seconds later and only once
        // the constraints hold.
        workManager.enqueueUniqueWork(
            "ERROR_RECORDS_DATA_SYNC", ExistingWorkPolicy.KEEP, work
        )
    }

    suspend fun uploadBikeError(error: BikeErrorDTO): Result<Unit> {
        return when (val result = bikeErrorService.uploadBikeError(error)) {
            is Success -> {
                Log.d("Successfully uploaded BikeError with remote ID: ${result.data}")
                Success()
            }

            is Failure -> {
                // A 409 means the backend already has this error, so it is reported as Success and
                // not retried.
                if (result.code != 409) {
                    scheduleRetryMechanism()
                } else Log.d("Duplicate error reported by backend: ${result.message}")

                return if (result.code == 409) Success() else result
            }
        }
    }

    suspend fun uploadBikeSettings(bikeSettings: BikeSettingsDTO): Result<Long?> {
        return when (val result = bikeSettingsService.upload(bikeSettings)) {
            is Success -> {
                // The response data is cast to RemoteIdWrapper and only its id is passed back.
                Success((result.data as RemoteIdWrapper).id)
            }

            is Failure -> {
                // A 409 skips the retry here but is still returned to the caller as a Failure.
                if (result.code != 409) {
                    scheduleRetryMechanism()
                }

                result
            }
        }
    }

    suspend fun uploadBikeSettingsBatch(
        bikeSettingsBatchDTO: BikeSettingsBatchDTO
    ): Result<Unit> {
        return when (val result = bikeSettingsService.batchUpload(bikeSettingsBatchDTO)) {
            is Success -> {
                Log.d("Successfully uploaded bike settings batch $bikeSettingsBatchDTO")
                Success()
            }

            is Failure -> {
                // Every batch failure schedules a retry, a 409 included.
                scheduleRetryMechanism()
                result
            }
        }
    }
}
