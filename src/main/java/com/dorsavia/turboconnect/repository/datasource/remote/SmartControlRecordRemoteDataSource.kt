/*
 * Uploads a smart control event, given as a BikeSettingsDTO, and returns a RemoteIdWrapper Result.
 * On an upload error it enqueues SmartControlRecordOfflineWorker through WorkManager before
 * returning the failure. Because scheduleRetryMechanism is a DataSync override, it can also be
 * called outside this class.
 */
package com.dorsavia.turboconnect.repository.datasource.remote

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.bike.BikeSettingsDTO
import com.dorsavia.turboconnect.model.catch
import com.dorsavia.turboconnect.model.tune.RemoteIdWrapper
import com.dorsavia.turboconnect.service.remote.diagnose.BikeSettingsService
import com.dorsavia.turboconnect.usecase.offline.DataSync
import com.dorsavia.turboconnect.usecase.offline.OfflineSupportUseCase
import com.dorsavia.turboconnect.work.SmartControlRecordOfflineWorker
import java.util.concurrent.TimeUnit

class SmartControlRecordRemoteDataSource(val bikeSettingsService: BikeSettingsService, override val workManager: WorkManager) : DataSync {
    /**
     * KEEP under SMART_CONTROL_RECORDS_DATA_SYNC folds repeated failures into one pending job.
     * That job waits 30 seconds and is gated by OfflineSupportUseCase.constraints.
     */
    override fun scheduleRetryMechanism() {
        workManager
            .beginUniqueWork(
                "SMART_CONTROL_RECORDS_DATA_SYNC",
                ExistingWorkPolicy.KEEP,
                OneTimeWorkRequestBuilder<SmartControlRecordOfflineWorker>()
                    .setConstraints(OfflineSupportUseCase.constraints)
                    .setInitialDelay(30, TimeUnit.SECONDS)
                    .build()
            ).enqueue()
    }

    /**
     * The handler's Failure(it) passes the original error through, so callers see the failure even
     * though a retry is queued.
     */
    suspend fun uploadSmartControlEvent(bikeSettingsDTO: BikeSettingsDTO): Result<RemoteIdWrapper> =
        bikeSettingsService.upload(bikeSettingsDTO).catch {
            scheduleRetryMechanism(); Failure(it)
        }
}
