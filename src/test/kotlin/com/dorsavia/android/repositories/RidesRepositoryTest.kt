/*
 * Runs RidesRepository against a local HTTP server and an in-memory Room database. PUT requests
 * place ride lists and upload states on the server, the repository fetches them into its ride
 * table, and the tests read the results back through the repository's flows. A second test writes
 * a small FIT activity file and decodes it through RawFitFileDataFlow. The dependencies these
 * tests do not use are reflection proxies, so a call to one of them throws instead of returning a
 * made-up value.
 */
package com.dorsavia.android.repositories

import android.content.Context
import androidx.room.Room
import api.RideUploadApi
import app.browser.CacheFileWriter
import app.browser.CoroutineDispatchers
import charts.ChartUtils
import com.dorsavia.android.RemoteConfig
import com.dorsavia.android.database.AppDatabase
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.android.utils.FitFileUtil
import com.dorsavia.android.utils.InternalFileUtil
import com.dorsavia.auth.AuthFacade
import com.dorsavia.hiltshared.repositories.UserPreferencesStoreImpl
import com.dorsavia.ridemanager.RideManager
import com.solvafen.retrofit.core.apis.ActivitiesAPI
import connections.UserConnectionsRepository
import com.garmin.fit.DateTime
import com.garmin.fit.Event
import com.garmin.fit.EventMesg
import com.garmin.fit.EventType
import com.garmin.fit.Fit
import com.garmin.fit.FileEncoder
import com.garmin.fit.FileIdMesg
import com.garmin.fit.RecordMesg
import java.io.File
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.StandInServer

/** The rides list: rides fetched from the activity service into the ride table, and processing rides polled until done. */
@RunWith(RobolectricTestRunner::class)
class RidesRepositoryTest {
    /**
     * The application context is shared by the database, the preference store, the cache writer
     * and the file utilities below.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = StandInServer()
    /**
     * JUnit 4 creates a new instance for each test method, so each test gets its own database and
     * server.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun stop() {
        // Closes the server and the database that this instance opened in its field initializers.
        server.close()
        db.close()
    }

    /**
     * Sets what the server returns for a path by sending the JSON with PUT. The test fails unless
     * the answer is 200, so a later fetch never reads an old or missing response.
     */
    private fun put(path: String, json: String) = (URL(server.baseUrl + path).openConnection() as HttpURLConnection).run {
        requestMethod = "PUT"
        doOutput = true
        outputStream.use { it.write(json.toByteArray()) }
        assertEquals(200, responseCode)
    }

    /**
     * Returns an implementation of interface T whose every method throws
     * UnsupportedOperationException. reified lets T's class be read at runtime.
     */
    private inline fun <reified T> unused(): T = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ ->
        throw UnsupportedOperationException()
    } as T

    /**
     * Gives one activity entry as JSON. A null fileId is written as the JSON literal null and
     * marks a ride without a processed file. Distance, training time (1800) and ascent are the
     * same for every ride.
     */
    private fun ride(index: Long, fileId: Long?, state: String, startTs: Long) =
        """{"fileindex":{"id":$index,"state":"$state"},"fileId":$fileId,"startTs":$startTs,"tz":"UTC","distance":12500.0,"training":1800,"ascent":80,"name":"Ride $index"}"""

    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
    /**
     * samplesFlow returns a flow with one empty list. Every other method returns a flow that
     * completes without emitting.
     */
    private val rideManager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RideManager::class.java)) { _, method, _ ->
        if (method.name == "samplesFlow") flowOf(emptyList<Any>()) else emptyFlow<Any>()
    } as RideManager
    /**
     * A real preference store, because the fetch must set the has-fetched flag that the test
     * reads.
     */
    private val preferences = UserPreferencesRepository(
        UserPreferencesStoreImpl(context), retrofit.create(UserConnectionsRepository::class.java), rideManager
    )
    private val repository = RidesRepository(
        retrofit.create(ActivitiesAPI::class.java), CacheFileWriter(context), unused<AuthFacade>(), db.rideDao(),
        rideManager, preferences, retrofit.create(RideUploadApi::class.java),
        FitFileUtil(InternalFileUtil(context, CoroutineDispatchers()), CoroutineDispatchers()), context,
        BikeRepositoryForTests().repository, ChartUtils(), unused<RemoteConfig>()
    )

    @Test
    fun ridesAreFetchedIntoTheListAndAProcessedRideIsFetchedAgain() = runBlocking {
        // Ride 1 is finished at 1000, ride 2 is processing with no file at 2000, and ride 3 is
        // finished at 9000.
        put("rest/users/activities", "[${ride(1, 11, "finished", 1_000)},${ride(2, null, "processing", 2_000)},${ride(3, 13, "finished", 9_000)}]")
        assertFalse(preferences.hasFetchedRidesFlow.first())

        // The rides that started before the given time, newest first; the one without a processed file is still processing.
        repository.fetchCompletedRides(10, 5_000)
        assertTrue(preferences.hasFetchedRidesFlow.first())
        val rides = repository.observeRides().first()
        // The limit is 5000, so ride 3 (9000) is left out, leaving ride 2 (2000) ahead of ride 1
        // (1000).
        assertEquals(listOf(2L, 1L), rides.map { it.originalFitFileId })
        // Ride 2 has no processed file, so it is a ProcessingRide, at step 3.
        assertEquals(3, (rides[0] as RideState.ProcessingRide).status)
        assertEquals("Ride 1", (rides[1] as RideState.ProcessedRide).name)
        // Stats are looked up by the processed file id 11. The 1800 moving seconds come from the
        // "training" value in the fetched JSON.
        assertEquals(1800, repository.observeCompletedRideStats(11).first()!!.movingSeconds)

        // Nothing new at the service: no second fetch.
        put("rest/users/activities/upload/2", """{"id":2,"state":"processing"}""")
        // The upload endpoint for ride 2 still answers "processing", so no finished upload is
        // reported.
        assertFalse(repository.hasFinishedUploads())

        // Once processed, the poll's due check fetches the ride again with its processed file.
        put("rest/users/activities/upload/2", """{"id":2,"state":"finished"}""")
        // The list is replaced before the check, so the fetch it triggers finds ride 2 with
        // processed file 12.
        put("rest/users/activities", "[${ride(1, 11, "finished", 1_000)},${ride(2, 12, "finished", 2_000)}]")
        // Emitting Unit runs one due check inside runBlocking, so the fetch completes before the
        // next line.
        DueCheckCollector(repository).emit(Unit)
        // Element 0 is ride 2, still the newest, and it is now a ProcessedRide.
        val processed = repository.observeRides().first()[0] as RideState.ProcessedRide
        assertEquals(12L, processed.processedFitFileId)
    }

    /** A stored ride file decodes into its series; records while the timer is stopped are left out. */
    @Test
    fun aRideFileDecodesIntoItsSeriesWithoutThePausedRecords() = runBlocking {
        val file = File(context.filesDir, "ride.fit")
        val degree = 11930465
        // Writes a record at second 1, a timer stop at 2, a record at 3 while stopped, a timer
        // start at 4 and a record at 5.
        FileEncoder(file, Fit.ProtocolVersion.V2_0).apply {
            // The FileId message comes first and marks the file as an activity.
            write(FileIdMesg().apply { type = com.garmin.fit.File.ACTIVITY; manufacturer = 1; timeCreated = DateTime(0) })
            fun record(seconds: Long, lat: Int) = RecordMesg().apply {
                timestamp = DateTime(seconds); positionLat = lat * degree; positionLong = 2 * degree
            }
            fun timer(seconds: Long, type: EventType) = EventMesg().apply { timestamp = DateTime(seconds); event = Event.TIMER; eventType = type }
            write(record(1, 10))
            write(timer(2, EventType.STOP_ALL))
            write(record(3, 20))
            write(timer(4, EventType.START))
            write(record(5, 30))
            // close finishes writing the file before it is decoded.
            close()
        }
        // RawFitFileDataFlow maps each path it receives to decoded data through the repository.
        // first() takes the result for the single path given.
        val data = RawFitFileDataFlow(flowOf(file.path), repository).first()!!
        // Latitudes are rounded to one decimal before they are compared. The record at second 3
        // would give 20 and must be missing.
        assertEquals(listOf(10.0, 30.0), data.locations!!.map { Math.round(it.latitude * 10) / 10.0 })
        // No record has a heart rate, so that series is null rather than an empty list.
        assertEquals(null, data.heartRate)
    }
}
