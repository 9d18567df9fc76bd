/*
 * Runs as a WorkManager coroutine job that deletes completed remote bike errors from local storage
 * on the injected IO dispatcher, then reports success.
 */
package com.dorsavia.turboconnect.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.koin.TurboSDKKoinComponent
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.repository.datasource.local.BikeErrorsLocalDataSource
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class RemoveCompletedErrorsWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params), KoinComponent by TurboSDKKoinComponent() {

    private val bikeErrorsLocalDataSource: BikeErrorsLocalDataSource by inject()
    private val dispatcherProvider: DispatcherProvider by inject()

    /**
     * Both dependencies come from the SDK's own Koin component, and withContext moves the delete
     * off the dispatcher CoroutineWorker would otherwise use.
     */
    override suspend fun doWork(): Result = withContext(dispatcherProvider.io) {
        Log.d("STARTING RemoveCompletedErrorsWorker: $id")

        bikeErrorsLocalDataSource.deleteCompletedRemoteErrors()

        // There is no retry branch, so success is returned only once the delete has finished.
        return@withContext Result.success()
    }
}
