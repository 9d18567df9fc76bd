/*
 * Starts the full App against StandInServer and hands WorkerParameters carrying app.workerFactory
 * to that factory. The factory then builds two SDK workers by class name. Each worker runs
 * directly through doWork and must return success. The app is stopped after the test.
 */
package com.dorsavia.android.workers

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import com.dorsavia.android.App
import com.dorsavia.android.startApp
import com.dorsavia.android.stopApp
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import standin.StandInServer

/** After the app's start, its worker factory builds the SDK's error workers, which run on the SDK's database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SdkErrorWorkersTest {
    private val server = StandInServer()

    @After
    fun stop() = stopApp(server)

    @Test
    fun theSdkErrorWorkersRunOnTheSdkDatabase() = runBlocking {
        val app = startApp(server)
        val executor = Executors.newSingleThreadExecutor()
        // The parameters have empty input data and run attempt 0, and the same parameters serve
        // both workers.
        val parameters = WorkerParameters(
            UUID.randomUUID(), workDataOf(), emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
            WorkManagerTaskExecutor(executor), app.workerFactory,
            { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() },
        )
        for (worker in listOf("RemoveCompletedErrorsWorker", "ErrorRecordOfflineWorker")) {
            // createWorkerWithDefaultFallback asks the app's factory first and falls back to
            // WorkManager's reflective default. The cast below fails the test if the result is not
            // a CoroutineWorker. The worker name is the assertion message, so a failure names
            // which one broke.
            val built = app.workerFactory.createWorkerWithDefaultFallback(app, "com.dorsavia.turboconnect.work.$worker", parameters)
            // No error record waits: the clean-up deletes none, the sync has nothing to send.
            assertEquals(worker, ListenableWorker.Result.success(), (built as CoroutineWorker).doWork())
        }
    }
}
