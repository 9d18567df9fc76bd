/*
 * Pushes screen settings to the server under WorkManager, with the same OfflineWorker deferral as
 * RideRecordOfflineWorker. It runs on the IO dispatcher and defers through retryOrReschedule when
 * offline. Otherwise the result of syncScreens is chained through then and fold: a successful sync
 * resets maxAttemptsReached and gives success, and any failure is logged and deferred.
 */
package com.dorsavia.turboconnect.work

import android.content.Context
import androidx.work.WorkerParameters
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.fold
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.usecase.tune.ScreenSettingsUseCase
import com.dorsavia.turboconnect.util.network.NetworkStateHolder
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

internal class ScreenSettingsOfflineWorker(
    context: Context,
    params: WorkerParameters
) : OfflineWorker(context, params) {

    private val dispatcherProvider by inject<DispatcherProvider>()

    private val screenSettingsUseCase by inject<ScreenSettingsUseCase>()

    override suspend fun doWork(): Result = withContext(dispatcherProvider.io) {
        Log.d("STARTING ScreenSettingsOfflineWorker: $id")
        if (!NetworkStateHolder.isConnected) {
            return@withContext retryOrReschedule()
        }
        Log.d("RUNNING ScreenSettingsOfflineWorker: $id")

        // The then block runs after a successful sync and wraps the WorkManager Result in Success.
        // fold returns that Result, or passes the Throwable to the block below.
        screenSettingsUseCase.syncScreens() then {
            maxAttemptsReached.set(false)
            Success(Result.success())
        } fold {
            // If localizedMessage is null, the string template logs the text null.
            Log.w("Failed to sync screens: ${it.localizedMessage}")
            retryOrReschedule()
        }
    }
}
