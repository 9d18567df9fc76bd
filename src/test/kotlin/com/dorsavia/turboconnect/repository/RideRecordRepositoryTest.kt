package com.dorsavia.turboconnect.repository

import androidx.work.Configuration
import androidx.work.WorkManager
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.ReadParameter
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.RideLogsMetadata
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.providers.TuneConfigurationRepository
import com.dorsavia.turboconnect.pubsub.ParameterReader
import com.dorsavia.turboconnect.repository.datasource.local.RideRecordLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.RideRecordRemoteDataSource
import com.dorsavia.turboconnect.usecase.BikeSettingsUseCase
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Ride logs of the bike on their way to the ride-log cloud: a log the cloud did not take is kept as a
 * ride record on the phone, and the offline sync (RideRecordOfflineWorker) tells whether the cloud
 * holds them all.
 */
@RunWith(RobolectricTestRunner::class)
class RideRecordRepositoryTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    /** The connected bike, as a ride log's settings read it: a prototype whose other values are not read */
    private object PrototypeBike : ParameterReader {
        @Suppress("UNCHECKED_CAST")
        override suspend fun <R> read(parameter: ReadParameter<R>): Result<R> =
            if (parameter == Parameters.System.BikeType) Success(BikeType.PROTOTYPE as R) else Failure(IllegalStateException("not read"))
        override suspend fun <R> read(parameter: ReadParameter<R>, value: R): Result<R> = read(parameter)
    }

    /**
     * The tune configurations, unbuilt: they inject the connected bike's manager, and a prototype has
     * no tune configuration, so a ride log's settings never read them
     */
    private fun unreadTuneConfigurations(): TuneConfigurationRepository {
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        return unsafe.javaClass.getMethod("allocateInstance", Class::class.java)
            .invoke(unsafe, TuneConfigurationRepository::class.java) as TuneConfigurationRepository
    }

    /** A ride log whose file upload fails stays on the phone, and the sync fails until the cloud holds it */
    @Test
    fun aRideLogWhoseUploadFailedIsKeptAndTheSyncFailsUntilTheCloudHoldsIt() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // WorkManager stays initialized for the JVM, across test classes.
        runCatching { WorkManager.initialize(app, Configuration.Builder().build()) }
        val repositories = SdkRepositories()
        val local = RideRecordLocalDataSource(repositories.db.rideRecordDao)
        val rideRecords = RideRecordRepository(
            RideRecordRemoteDataSource(cloudService(server), cloudService(server), cloudService(server), WorkManager.getInstance(app)),
            local, BikeSettingsUseCase(repositories.dispatchers, PrototypeBike, unreadTuneConfigurations(), Json), repositories.dispatchers,
        )
        var uploaded = false
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when ("${request.method} ${request.path!!.substringBefore('?')}") {
                "GET /" -> MockResponse().setBody("""{"content": [${if (uploaded) """{"id": 1}""" else ""}], "totalPages": 1, "number": 0}""")
                "POST /logs/ride" -> MockResponse().setBody("""{"location": "rides/1", "signedUrl": "${server.url("/upload")}"}""")
                "PUT /upload" -> MockResponse().setResponseCode(503)
                "POST /" -> MockResponse().setBody("""{"id": 5}""")
                else -> MockResponse().setResponseCode(404)
            }
        }

        rideRecords.saveRideLogs(RideLogsMetadata("ride_0-SN1-1700000000.fit", 1700000000L, "app", "SN1"), byteArrayOf(1, 2))
        assertEquals(listOf("ride_0-SN1-1700000000.fit"), local.getAllRideRecords().map { it.name })
        assertTrue(rideRecords.syncRideRecords() is Failure)

        uploaded = true
        assertEquals(Success(Unit), rideRecords.syncRideRecords())
    }
}
