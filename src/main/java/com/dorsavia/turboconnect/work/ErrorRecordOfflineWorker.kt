/*
 * Uploads recorded errors through ErrorReportingUseCase on the IO dispatcher and returns success
 * when that works. Any offline run or non-Success result goes to the inherited retry-or-reschedule
 * logic.
 */
package com.dorsavia.turboconnect.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.usecase.diagnose.ErrorReportingUseCase
import com.dorsavia.turboconnect.util.network.NetworkStateHolder
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

internal class ErrorRecordOfflineWorker(
        context: Context,
        params: WorkerParameters
) : OfflineWorker(context, params) {

    private val dispatcherProvider: DispatcherProvider by inject()
    private val errorReportingUseCase: ErrorReportingUseCase by inject()

    override suspend fun doWork(): ListenableWorker.Result = withContext(dispatcherProvider.io) {
        Log.d("STARTING ErrorRecordOfflineWorker: ${id}")

        if (!NetworkStateHolder.isConnected) {
            return@withContext retryOrReschedule()
        }

        Log.d("RUNNING ErrorRecordOfflineWorker: ${id}")

        return@withContext if (errorReportingUseCase.syncErrors() is Success) {
            // Clearing the flag means a later failure on this instance goes by the attempt count
            // again, instead of going straight to the 32-minute reschedule.
            maxAttemptsReached.set(false)
            Result.success()
        } else {
            retryOrReschedule()
        }
    }

}
