/*
 * Runs a service recall once in the background on the IO dispatcher; only a Success result
 * completes the work, while no network or any other result ends it as failure, not retry.
 */
package com.dorsavia.turboconnect.work

import android.content.Context

import androidx.work.WorkerParameters

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.usecase.diagnose.ServiceRecallUseCase
import com.dorsavia.turboconnect.util.network.NetworkStateHolder

import kotlinx.coroutines.withContext

import org.koin.core.component.inject

internal class ServiceActivityOfflineWorker(context: Context, params: WorkerParameters) : OfflineWorker(context, params) {

    private val dispatcherProvider by inject<DispatcherProvider>()

    private val serviceRecallUseCase by inject<ServiceRecallUseCase>()

    override suspend fun doWork(): Result = withContext(dispatcherProvider.IO) {
        Log.d("STARTING ServiceActivityOfflineWorker: $id")

        // Offline, the job fails before trying the recall and leaves the flag untouched.
        if (!NetworkStateHolder.isConnected) {
            return@withContext Result.failure()
        }

        Log.d("RUNNING ServiceActivityOfflineWorker: $id")

        val result = serviceRecallUseCase.triggerServiceRecall()

        // Set whatever the recall returned, so any attempt marks the inherited flag true.
        maxAttemptsReached.set(true)

        return@withContext if (result is Success) {
            Result.success()
        } else {
            Result.failure()
        }
    }
}
