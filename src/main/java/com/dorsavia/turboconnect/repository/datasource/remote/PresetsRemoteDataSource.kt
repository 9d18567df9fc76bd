/*
 * Sends preset create, update and delete requests to the remote service. When one of them fails,
 * it queues one delayed background sync through WorkManager and still returns the failure to the
 * caller. The queued PresetsOfflineWorker retries later, under the shared OfflineSupportUseCase
 * constraints. Fetching presets never queues that sync.
 */
package com.dorsavia.turboconnect.repository.datasource.remote

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.bike.BikeSettingsDTO
import com.dorsavia.turboconnect.model.catch_
import com.dorsavia.turboconnect.model.tune.BikeSettingsResponse
import com.dorsavia.turboconnect.model.tune.RemoteIdWrapper
import com.dorsavia.turboconnect.service.remote.tune.PresetsBikeSettingsService
import com.dorsavia.turboconnect.usecase.offline.DataSync
import com.dorsavia.turboconnect.usecase.offline.OfflineSupportUseCase
import com.dorsavia.turboconnect.work.PresetsOfflineWorker
import java.util.concurrent.TimeUnit

class PresetsRemoteDataSource(
    override val workManager: WorkManager,
    private val presetsBikeSettingsService: PresetsBikeSettingsService
) : DataSync {

    /**
     * On success it takes the id out of the RemoteIdWrapper payload. On Failure it queues the sync
     * first and then returns that same Failure object.
     */
    suspend fun createPreset(preset: BikeSettingsDTO): Result<Long> {
        return when (val result = presetsBikeSettingsService.createPreset(preset)) {
            is Failure -> {
                scheduleRetryMechanism()
                result
            }
            is Success<*> -> Success((result.data as RemoteIdWrapper).id)
        }
    }

    suspend fun updatePreset(preset: BikeSettingsDTO) =
        presetsBikeSettingsService.updatePreset(preset, preset.id).catch_ {
            // In the block given to catch_, the sync is queued before the error is wrapped in
            // Failure, so the caller still gets the error.
            scheduleRetryMechanism()
            Failure(it)
        }

    suspend fun deletePreset(id: Long) =
        presetsBikeSettingsService.deletePreset(id).catch_ {
            // Same pattern as updatePreset: queue the sync, then return the wrapped error.
            scheduleRetryMechanism()
            Failure(it)
        }

    suspend fun getPresets(
        bikeType: BikeType,
        createAccount: String,
        pageNumber: Int
    ): Result<BikeSettingsResponse> =
        presetsBikeSettingsService.getPresets(bikeType, createAccount, pageNumber)

    override fun scheduleRetryMechanism() {
        val presetsWorkRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(
            PresetsOfflineWorker::class.java
        )
            .setConstraints(OfflineSupportUseCase.constraints)
            .setInitialDelay(30, TimeUnit.SECONDS)
            .build()

        // With KEEP, this request is dropped while work named PRESETS_DATA_SYNC already exists.
        // Repeated failures therefore add up to one 30-second-delayed sync.
        workManager.beginUniqueWork(
            "PRESETS_DATA_SYNC",
            ExistingWorkPolicy.KEEP,
            presetsWorkRequest
        ).enqueue()
    }
}
