/*
 * Builds ServiceRecallUseCase by hand from real repositories and publishers, then runs one recall
 * check and expects a Failure because no bike snapshot was ever published. The remote data sources
 * are constructed on unusedCore() values. The local sources share one SharedPreferences file and
 * one file factory. WorkManager has to be initialized before ServiceActivityRemoteDataSource can
 * take its instance.
 */
package com.dorsavia.turboconnect.usecase.diagnose

import androidx.work.Configuration
import androidx.work.WorkManager
import com.dorsavia.turboconnect.bluetooth.unusedCore
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.model.BikeSnapshot
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.pubsub.BikeConnectionPublisher
import com.dorsavia.turboconnect.pubsub.ConnectionStateUpdate
import com.dorsavia.turboconnect.pubsub.ErrorEventUpdate
import com.dorsavia.turboconnect.pubsub.RendezvousPublisher
import com.dorsavia.turboconnect.pubsub.StatePublisher
import com.dorsavia.turboconnect.repository.McUrlsRepository
import com.dorsavia.turboconnect.repository.RecallIntervalRepository
import com.dorsavia.turboconnect.repository.ServiceActivitiesRepository
import com.dorsavia.turboconnect.repository.ServiceInstructionTranslationRepository
import com.dorsavia.turboconnect.repository.datasource.local.McUrlsLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.RecallIntervalLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.ServiceInstructionTranslationLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.McUrlsRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.RecallIntervalRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.ServiceActivityRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.ServiceInstructionTranslationRemoteDataSource
import com.dorsavia.turboconnect.util.FileHelper
import com.dorsavia.turboconnect.util.LocalizationHelper
import kotlinx.coroutines.test.runTest
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The service-recall check that a bike connection starts, with no bike snapshot: after the recall
 * interval it ends with a Failure naming the missing serial number, and no service activity is
 * looked up or published.
 * The recall check and the service activities repository as the SDK joins them.
 */
@RunWith(RobolectricTestRunner::class)
class ServiceRecallUseCaseTest {
    @Test
    fun aRecallCheckWithoutABikeSnapshotFails() = runTest {
        val app = RuntimeEnvironment.getApplication()
        // WorkManager stays initialized for the JVM, across test classes.
        runCatching { WorkManager.initialize(app, Configuration.Builder().build()) }
        // The interval, URL and translation local sources all read and write this one preferences
        // file.
        val prefs = app.getSharedPreferences("sdk-recall-test", 0)
        val dispatchers = DispatcherProvider()
        // The FileHelper, the LocalizationHelper and the translation local source all get this one
        // factory instance.
        val files = FileHelper.StandardFileFactory()
        // The connection publisher wraps a fresh StatePublisher and the snapshot StatePublisher is
        // never published to. That empty snapshot is what makes the serial number missing.
        val recall = ServiceRecallUseCase(
            BikeConnectionPublisher(StatePublisher<ConnectionStateUpdate>(), dispatchers),
            RendezvousPublisher<ErrorEventUpdate>(),
            dispatchers,
            StatePublisher<Result<BikeSnapshot>>(),
            RecallIntervalRepository(RecallIntervalLocalDataSource(prefs), RecallIntervalRemoteDataSource(unusedCore(), unusedCore(), unusedCore())),
            McUrlsRepository(McUrlsLocalDataSource(prefs), McUrlsRemoteDataSource(unusedCore(), unusedCore(), unusedCore())),
            ServiceActivitiesRepository(ServiceActivityRemoteDataSource(WorkManager.getInstance(app), unusedCore())),
            ServiceInstructionTranslationRepository(
                ServiceInstructionTranslationLocalDataSource(
                    LocalizationHelper(FileHelper(app, dispatchers, files), files, Json, { app.assets.open(it) }), prefs, files,
                ),
                ServiceInstructionTranslationRemoteDataSource(unusedCore(), unusedCore(), unusedCore()),
            ),
        )

        // The Result comes back directly rather than through a callback.
        val result = recall.triggerServiceRecall()

        // If a Success came back, the cast throws ClassCastException, which also fails the test.
        assertEquals("Missing bike serial number for service recall", (result as Failure).exception.message)
    }
}
