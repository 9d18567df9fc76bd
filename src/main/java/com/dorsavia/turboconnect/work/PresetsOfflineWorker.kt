/*
 * Syncs presets through PresetsUseCase on the IO dispatcher. Like the other offline workers, it
 * checks connectivity first and reports success only when the sync result is Success. Otherwise it
 * defers to OfflineWorker.retryOrReschedule.
 */
package com.dorsavia.turboconnect.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.usecase.tune.PresetsUseCase
import com.dorsavia.turboconnect.util.network.NetworkStateHolder
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

internal class PresetsOfflineWorker(
        context: Context,
        params: WorkerParameters
) : OfflineWorker(context, params) {

    private val dispatcherProvider: DispatcherProvider by inject()
    private val presetsUseCase: PresetsUseCase by inject()

    override suspend fun doWork(): ListenableWorker.Result = withContext(dispatcherProvider.io) {
        Log.d("STARTING PresetsOfflineWorker: ${id}")

        if (!NetworkStateHolder.isConnected) {
            return@withContext retryOrReschedule()
        }

        Log.d("RUNNING PresetsOfflineWorker: ${id}")

        // Any result other than Success, of whatever type, counts as a failure and is sent to
        // retryOrReschedule.
        return@withContext if (presetsUseCase.syncPresets() is Success) {
            maxAttemptsReached.set(false)
            Result.success()
        } else {
            retryOrReschedule()
        }
    }

}
