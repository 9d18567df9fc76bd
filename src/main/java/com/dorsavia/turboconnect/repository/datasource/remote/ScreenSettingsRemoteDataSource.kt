/*
 * Wraps the screen settings service for one bike type and, as a DataSync, queues a background sync
 * through WorkManager when a save goes wrong. Loading and resetting return the service Result
 * unchanged. Saving goes through catch, whose handler schedules the worker and then returns the
 * same error as Failure.
 */
package com.dorsavia.turboconnect.repository.datasource.remote

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.catch
import com.dorsavia.turboconnect.model.tune.ScreenSettingsDTO
import com.dorsavia.turboconnect.service.remote.ScreenSettingsService
import com.dorsavia.turboconnect.usecase.offline.DataSync
import com.dorsavia.turboconnect.usecase.offline.OfflineSupportUseCase
import com.dorsavia.turboconnect.work.ScreenSettingsOfflineWorker
import java.util.concurrent.TimeUnit

class ScreenSettingsRemoteDataSource(
    override val workManager: WorkManager,
    val screenSettingsService: ScreenSettingsService
) : DataSync {

    suspend fun loadLatestScreens(bikeType: BikeType): Result<List<ScreenSettingsDTO>> =
        screenSettingsService.loadLatestScreenSettings(bikeType)

    /**
     * Unlike saving, a failed reset is returned as is and schedules no retry.
     */
    suspend fun resetScreenSettings(bikeType: BikeType): Result<ScreenSettingsDTO> =
        screenSettingsService.resetScreenSettings(bikeType)

    suspend fun saveScreenSettings(screenSettingsDTO: ScreenSettingsDTO): Result<ScreenSettingsDTO> =
        screenSettingsService.saveScreenSettings(screenSettingsDTO)
            .catch { scheduleRetryMechanism(); Failure(it) }

    /**
     * With KEEP under SCREEN_SETTINGS_DATA_SYNC, a request still pending keeps its slot. Three
     * quick failed saves therefore give one worker run, starting at least 30 seconds later and
     * only once the shared constraints hold.
     */
    override fun scheduleRetryMechanism() {
        workManager
            .beginUniqueWork(
                "SCREEN_SETTINGS_DATA_SYNC",
                ExistingWorkPolicy.KEEP,
                OneTimeWorkRequestBuilder<ScreenSettingsOfflineWorker>()
                    .setConstraints(OfflineSupportUseCase.constraints)
                    .setInitialDelay(30, TimeUnit.SECONDS)
                    .build()
            ).enqueue()
    }
}
