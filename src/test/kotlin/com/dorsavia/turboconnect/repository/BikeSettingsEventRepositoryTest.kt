/*
 * Builds a BikeSettingsEventRepository from the in-memory database of SdkRepositories and a
 * WorkManager remote source on a MockWebServer. It then drives one tune event through a failed
 * upload and two sync runs, and checks the body that reached the server.
 */
package com.dorsavia.turboconnect.repository

import androidx.work.Configuration
import androidx.work.WorkManager
import com.dorsavia.turboconnect.model.BikeSettings
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.repository.datasource.local.BikeSettingsEventLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.BikeSettingsEventRemoteDataSource
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A tune event that the bike-settings service did not take is stored and uploaded by the
 * offline sync, once.
 */
@RunWith(RobolectricTestRunner::class)
class BikeSettingsEventRepositoryTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aTuneEventTheCloudDidNotTakeIsUploadedByTheSync() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // WorkManager stays initialized for the JVM, across test classes.
        runCatching { WorkManager.initialize(app, Configuration.Builder().build()) }
        val repositories = SdkRepositories()
        val events = BikeSettingsEventRepository(
            BikeSettingsEventLocalDataSource(repositories.db.bikeSettingsEventDao),
            BikeSettingsEventRemoteDataSource(WorkManager.getInstance(app), cloudService(server)),
            repositories.dispatchers,
        )
        // Answers are served in queue order: the 503 goes to the upload made when the event is
        // created, and the id 9 answer goes to the first sync.
        server.enqueue(MockResponse().setResponseCode(503))
        server.enqueue(MockResponse().setBody("""{"id": 9}"""))

        events.createTuneEvent(BikeSettings(id = 1, systemEbikeSerialNumber = "SN1", assistMode1 = 40))
        assertEquals(Success(Unit), events.syncEvents())
        // The second sync finds nothing pending and must still succeed without another request.
        assertEquals(Success(Unit), events.syncEvents())

        // Two requests in all, the failed upload and one sync upload, prove the event was sent
        // once.
        assertEquals(2, server.requestCount)
        // Skips the rejected first upload so that the body read next is the one the sync sent.
        server.takeRequest()
        val uploaded = server.takeRequest().body.readUtf8()
        assertTrue(uploaded.contains("\"settingType\":\"TUNE\"") && uploaded.contains("\"assistMode1\":40"))
    }
}
