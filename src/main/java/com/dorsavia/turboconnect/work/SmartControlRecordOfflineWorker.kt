/*
 * Syncs smart control events through the repository in the background on the IO dispatcher. A
 * Success result finishes the work and clears maxAttemptsReached; no network or any other result
 * hands the outcome to the inherited retryOrReschedule.
 */
package com.dorsavia.turboconnect.work

import android.content.Context

import androidx.work.WorkerParameters

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.repository.SmartControlRecordRepository
import com.dorsavia.turboconnect.util.network.NetworkStateHolder

import kotlinx.coroutines.withContext

import org.koin.core.component.inject

internal class SmartControlRecordOfflineWorker(context: Context, params: WorkerParameters) : OfflineWorker(context, params) {

    private val dispatcherProvider by inject<DispatcherProvider>()

    private val smartControlRepository by inject<SmartControlRecordRepository>()

    override suspend fun doWork(): Result = withContext(dispatcherProvider.IO) {
        Log.d("STARTING SmartControlRecordOfflineWorker: $id")

        if (!NetworkStateHolder.isConnected) {
            // Unlike a plain failure, this lets the base class decide whether the job runs again.
            return@withContext retryOrReschedule()
        }

        Log.d("RUNNING SmartControlRecordOfflineWorker: $id")

        val result = smartControlRepository.syncSmartControlEvents()

        return@withContext if (result is Success) {
            // Only success clears the flag; the failure paths leave it unchanged.
            maxAttemptsReached.set(false)
            Result.success()
        } else {
            retryOrReschedule()
        }
    }
}
