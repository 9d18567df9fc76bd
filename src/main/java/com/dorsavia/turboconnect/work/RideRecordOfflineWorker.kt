/*
 * Uploads stored ride records when WorkManager runs it, with the deferral behaviour that
 * retryOrReschedule inherits from OfflineWorker. With no network, or when the sync result is not a
 * Success, it defers instead of failing. Only a successful sync clears maxAttemptsReached before
 * reporting success.
 */
package com.dorsavia.turboconnect.work

import android.content.Context
import androidx.work.WorkerParameters
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.repository.RideRecordRepository
import com.dorsavia.turboconnect.util.network.NetworkStateHolder
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

internal class RideRecordOfflineWorker(
    context: Context,
    params: WorkerParameters
) : OfflineWorker(context, params) {

    private val dispatcherProvider by inject<DispatcherProvider>()

    private val rideRecordRepository by inject<RideRecordRepository>()

    override suspend fun doWork(): Result = withContext(dispatcherProvider.io) {
        Log.d("STARTING RideRecordOfflineWorker: $id")
        // The check comes before the repository call, so an offline run never attempts the sync.
        if (!NetworkStateHolder.isConnected) {
            return@withContext retryOrReschedule()
        }

        Log.d("RUNNING RideRecordOfflineWorker: $id")

        // Only the result's type is tested, so any non-Success result is deferred, whatever it
        // holds.
        return@withContext if (rideRecordRepository.syncRideRecords() is Success<*>) {
            // Reset only on this path, so failed runs leave the flag as they found it.
            maxAttemptsReached.set(false)
            Result.success()
        } else {
            retryOrReschedule()
        }
    }
}
