/*
 * A WorkManager coroutine worker whose outcome is the Result that the repository's
 * sendUpdatedProfile returns.
 */
package com.dorsavia.auth.user

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** Uploads the profile edit that UsersRepository.enqueueProfileUpdate left pending. */
class UpdateProfileWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams), KoinComponent {

    /**
     * UsersRepository is resolved from Koin on each run, not passed through the constructor.
     */
    override suspend fun doWork(): Result = get<UsersRepository>().sendUpdatedProfile()
}
