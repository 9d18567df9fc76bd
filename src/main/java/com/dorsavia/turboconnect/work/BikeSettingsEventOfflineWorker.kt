/*
 * Syncs stored bike-settings events on the IO dispatcher. A successful repository sync ends the
 * work with success. A missing network, or any sync result other than Success, goes through the
 * retry-or-reschedule path shared by OfflineWorker.
 */
package com.dorsavia.turboconnect.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.repository.BikeSettingsEventRepository
import com.dorsavia.turboconnect.util.network.NetworkStateHolder
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

internal class BikeSettingsEventOfflineWorker(
        context: Context,
        params: WorkerParameters
) : OfflineWorker(context, params) {

    private val dispatcherProvider: DispatcherProvider by inject()
    private val bikeSettingsEventRepository: BikeSettingsEventRepository by inject()

    override suspend fun doWork(): ListenableWorker.Result = withContext(dispatcherProvider.io) {
        Log.d("STARTING BikeSettingsEventsOfflineWorker:${id}")

        // An offline run still counts toward WorkManager's attempt count, because it returns
        // through the same retry path as a failed sync.
        if (!NetworkStateHolder.isConnected) {
            return@withContext retryOrReschedule()
        }

        Log.d("RUNNING BikeSettingsEventsOfflineWorker: ${id}")

        return@withContext if (bikeSettingsEventRepository.syncEvents() is Success) {
            maxAttemptsReached.set(false)
            Result.success()
        } else {
            retryOrReschedule()
        }
    }
}
