/*
 * Gives the offline sync workers one shared retry policy. Each subclass runs its sync in doWork
 * and calls retryOrReschedule when it fails or has no network. That method asks WorkManager for a
 * normal retry until the attempt limit, then swaps the job for a delayed one-off request of the
 * same worker class. The maxAttemptsReached flag makes later failures on the same instance skip
 * straight to that reschedule. Dependencies resolve from the SDK's own Koin container.
 */
package com.dorsavia.turboconnect.work

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.dorsavia.turboconnect.koin.TurboSDKKoinComponent
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.usecase.offline.OfflineSupportUseCase
import com.dorsavia.turboconnect.usecase.offline.OfflineSupportUseCase.Companion.WorkType
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

internal abstract class OfflineWorker(
        context: Context,
        params: WorkerParameters
) : CoroutineWorker(context, params), KoinComponent {

    private val turboSDKKoinComponent = TurboSDKKoinComponent()

    /**
     * Overriding getKoin makes every inject() here and in subclasses resolve from the
     * TurboSDKKoinComponent container instead of Koin's default global context.
     */
    override fun getKoin(): Koin = turboSDKKoinComponent.getKoin()

    private val workManager: WorkManager by inject()
    val maxAttemptsReached: AtomicBoolean = AtomicBoolean(false)

    fun retryOrReschedule(): ListenableWorker.Result {
        Log.i("Work result: RETRY for ${this::class}: ${id}")
        // Once the sixth attempt is reached, fall back to a delayed one-off sync
        return if (maxAttemptsReached.get()) {
            scheduleScreenSettingsSync(this)
        } else if (runAttemptCount == 6) {
            maxAttemptsReached.set(true)
            scheduleScreenSettingsSync(this)
        } else {
            Log.d("Scheduling ${this@OfflineWorker::class}: ${id} with attempt: ${runAttemptCount+1} for RETRY")
            Result.retry()
        }
    }

    companion object {
        fun scheduleScreenSettingsSync(worker: OfflineWorker): Result {
            Log.d("Rescheduling ${worker::class}: ${worker.id} with 32 minutes interval because of maximum attempts reached :7")
            with(worker) {
                // REPLACE under the WorkType name drops any pending work with that name.
                // with(worker) lets the companion reach the worker's private workManager. Any
                // subclass not listed maps to SCREEN_SETTINGS_DATA_SYNC.
                workManager.enqueueUniqueWork(
                        when (worker) {
                            is BikeSettingsEventOfflineWorker -> WorkType.BIKE_SETTINGS_EVENT_DATA_SYNC
                            is ErrorRecordOfflineWorker -> WorkType.ERROR_RECORDS_DATA_SYNC
                            is PresetsOfflineWorker -> WorkType.PRESETS_DATA_SYNC
                            is SmartControlRecordOfflineWorker -> WorkType.SMART_CONTROL_RECORDS_DATA_SYNC
                            is RideRecordOfflineWorker -> WorkType.RIDE_RECORDS_DATA_SYNC
                            else -> WorkType.SCREEN_SETTINGS_DATA_SYNC
                        }.name,
                        ExistingWorkPolicy.REPLACE,
                        OneTimeWorkRequest.Builder(worker::class.java)
                                .setConstraints(OfflineSupportUseCase.constraints)
                                .setInitialDelay(32, TimeUnit.MINUTES)
                                .apply {
                                    // Linear backoff grows by 32 minutes per retry of the new
                                    // request, so the waits run 32, 64, then 96 minutes.
                                    setBackoffCriteria(
                                            BackoffPolicy.LINEAR, 32, TimeUnit.MINUTES)
                                }
                                .build()
                )
            }
            // Failure ends this run without a WorkManager retry, and the replacement request
            // enqueued above carries on the sync.
            return Result.failure()
        }
    }
}
