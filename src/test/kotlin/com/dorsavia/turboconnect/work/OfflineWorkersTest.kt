package com.dorsavia.turboconnect.work

import android.os.Looper
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import com.dorsavia.turboconnect.koin.TurboSDKKoinContextImpl
import com.dorsavia.turboconnect.startSdkOnInMemoryDatabase
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Once the SDK is started as the app starts it, WorkManager's own
 * factory builds the SDK's offline workers (and its error workers) by class name, and they run on what they inject from the
 * SDK's Koin.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineWorkersTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stopSdkKoin() = TurboSDKKoinContextImpl.stopKoin()

    private fun run(worker: Class<*>, runAttemptCount: Int = 0): ListenableWorker.Result = runBlocking {
        val executor = Executors.newSingleThreadExecutor()
        val parameters = WorkerParameters(
            UUID.randomUUID(), workDataOf(), emptyList(), WorkerParameters.RuntimeExtras(), runAttemptCount, 0, executor,
            WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() },
        )
        val built = WorkerFactory.getDefaultWorkerFactory().createWorkerWithDefaultFallback(app, worker.name, parameters)
        (built as androidx.work.CoroutineWorker).doWork()
    }

    @Test
    fun theSdkWorkersRunOnTheSdkKoin() {
        startSdkOnInMemoryDatabase()

        assertEquals(ListenableWorker.Result.success(), run(RemoveCompletedErrorsWorker::class.java))
        // No error event waits for upload: the sync has nothing to send.
        assertEquals(ListenableWorker.Result.success(), run(ErrorRecordOfflineWorker::class.java))
    }

    /** A presets sync whose seventh run fails too queues its own sync again in 32 minutes, and the pending screen-settings sync stays. */
    @Test
    fun aPresetsSyncAtItsLastAttemptQueuesItsOwnDelayedRetry() {
        startSdkOnInMemoryDatabase()
        shadowOf(Looper.getMainLooper()).idle()
        val workManager = WorkManager.getInstance(app)
        fun ids(name: String) = workManager.getWorkInfosForUniqueWork(name).get().map { it.id }
        val screenSettings = ids("SCREEN_SETTINGS_DATA_SYNC")
        val presetsBefore = ids("PRESETS_DATA_SYNC")

        assertEquals(ListenableWorker.Result.failure(), run(PresetsOfflineWorker::class.java, runAttemptCount = 6))

        val retry = workManager.getWorkInfosForUniqueWork("PRESETS_DATA_SYNC").get().single { it.id !in presetsBefore }
        assertEquals(WorkInfo.State.ENQUEUED, retry.state)
        assertTrue(PresetsOfflineWorker::class.java.name in retry.tags)
        assertEquals(screenSettings, ids("SCREEN_SETTINGS_DATA_SYNC"))
    }
}
