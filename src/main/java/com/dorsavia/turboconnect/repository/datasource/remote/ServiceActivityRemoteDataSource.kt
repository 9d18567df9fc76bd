/*
 * Fetches one page of service activities for a bike serial number. As a DataSync, it enqueues an
 * offline worker through WorkManager whenever the fetch ends in the catch handler, and still hands
 * that failure back to the caller.
 */
package com.dorsavia.turboconnect.repository.datasource.remote

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.catch
import com.dorsavia.turboconnect.model.diagnose.ServiceActivityDTO
import com.dorsavia.turboconnect.service.remote.ServiceActivityService
import com.dorsavia.turboconnect.usecase.offline.DataSync
import com.dorsavia.turboconnect.usecase.offline.OfflineSupportUseCase
import com.dorsavia.turboconnect.work.ServiceActivityOfflineWorker
import java.util.concurrent.TimeUnit

class ServiceActivityRemoteDataSource(
    override val workManager: WorkManager,
    val serviceActivityService: ServiceActivityService
) : DataSync {

    suspend fun getServiceActivities(bikeSN: String, pageNumber: Int): Result<ServiceActivityDTO> {
        // scheduleRetryMechanism only enqueues work and returns at once. The handler must then
        // yield Failure(it) so the Result type and the original error are kept.
        return serviceActivityService.getServiceActivities(bikeSN, pageNumber).catch {
            scheduleRetryMechanism()
            Failure(it)
        }
    }

    /**
     * The unique name PRESETS_DATA_SYNC with KEEP means a request already pending under that name
     * stays and this one is dropped. The worker starts no sooner than 30 seconds later.
     */
    override fun scheduleRetryMechanism() {
        workManager
            .beginUniqueWork(
                "PRESETS_DATA_SYNC",
                ExistingWorkPolicy.KEEP,
                OneTimeWorkRequestBuilder<ServiceActivityOfflineWorker>()
                    .setConstraints(OfflineSupportUseCase.constraints)
                    .setInitialDelay(30, TimeUnit.SECONDS)
                    .build()
            ).enqueue()

    }
}
