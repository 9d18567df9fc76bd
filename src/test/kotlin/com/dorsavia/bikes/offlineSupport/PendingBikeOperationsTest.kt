/*
 * Tests that bike renames and removals queued while offline are stored in an in-memory Room
 * database and replayed against a configuration service served by MockWebServer. Setup joins a
 * PendingBikeOperationsRepository to the DAO and to a ConfigServiceRepository whose Retrofit
 * client points at the mock server. Each test queues operations and enqueues mock responses in the
 * order the repository makes its calls: first a response carrying the user context, then one for
 * the write. It then checks the body that was written and whether the queue was emptied.
 */
package com.dorsavia.bikes.offlineSupport

import androidx.room.Room
import app.browser.Result2
import com.dorsavia.bikes.database.Bike
import com.dorsavia.bikes.database.ConfigServiceRepository
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import configservice.ConfigServiceApi
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit

/** Bike operations queued while offline, kept in Room and replayed against the configuration service. */
@RunWith(RobolectricTestRunner::class)
class PendingBikeOperationsTest {
    private val server = MockWebServer()
    private lateinit var db: PendingBikeOperationDatabase
    private lateinit var repository: PendingBikeOperationsRepository

    /**
     * The user context holds two bikes, SN1 named "Old" and SN2. The first test renames SN1 and
     * removes SN2, so the expected written list holds only SN1, under its new name.
     */
    private val userContext = """{"bikeList":[
        {"serialNumber":"SN1","uuid":"u1","id":"1","isEBike":true,"userDefinedName":"Old"},
        {"serialNumber":"SN2","uuid":"u2","id":"2","isEBike":true,"userDefinedName":"Gone"}]}"""

    @Before
    fun setUp() {
        server.start()
        // allowMainThreadQueries lets the runBlocking test bodies call the DAO directly on the
        // test thread, which Room refuses by default.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PendingBikeOperationDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        // The base URL keeps its trailing slash, which Retrofit requires for a base URL that has a
        // path. ignoreUnknownKeys lets the user context decode even if it carries fields the API
        // types lack.
        val api = Retrofit.Builder()
            .baseUrl(server.url("/turbo-configuration-service/"))
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(ConfigServiceApi::class.java)
        repository = PendingBikeOperationsRepository(db.getPendingBikeOperationDao(), ConfigServiceRepository(api))
    }

    @After
    fun tearDown() {
        db.close()
        server.shutdown()
    }

    /**
     * The serial fills two positions and also yields the uuid, e.g. "u-SN1". Every other argument
     * is fixed, so bikes built here differ only by serial and name.
     */
    private fun bike(serial: String, name: String) = Bike(
        1, "u-$serial", serial, emptySet(), false, name, false, false, null, null,
        false, false, true, serial, null, false, null, null, false, null
    )

    @Test
    fun queuedRenameAndRemovalAreSentOnceOnlineAndCleared() = runBlocking {
        // The rename is queued as lower-case "sn1" while the service lists "SN1". The assertions
        // below still expect the rename to apply, so the serial match is expected to ignore case.
        repository.addPendingOperation(PendingBikeOperation("sn1", PendingBikeOperationType.Rename))
        repository.addPendingOperation(PendingBikeOperation("SN2", PendingBikeOperationType.Remove))
        assertEquals(true, repository.hasPendingOperations())
        // MockWebServer serves enqueued responses in order whatever the path: the user context
        // answers the read, and an empty 200 answers the write.
        server.enqueue(MockResponse().setBody(userContext))
        server.enqueue(MockResponse().setResponseCode(200))

        val result = repository.applyPendingBikeOperations(listOf(bike("SN1", "New name")))

        assertEquals(Result2.Success2, result)
        // The read request is taken and discarded so that the next takeRequest returns the write.
        server.takeRequest()
        val put = server.takeRequest()
        assertEquals("PUT", put.method)
        val bikes = Json.parseToJsonElement(put.body.readUtf8()).jsonObject["bikeList"]!!.jsonArray
        assertEquals(listOf("SN1"), bikes.map { it.jsonObject["serialNumber"]!!.jsonPrimitive.content })
        assertEquals("New name", bikes[0].jsonObject["userDefinedName"]!!.jsonPrimitive.content)
        // After a successful write, both queued operations are removed.
        assertEquals(false, repository.hasPendingOperations())
    }

    @Test
    fun operationsStayQueuedWhenTheServiceRefusesOrIsUnreachable() = runBlocking {
        repository.addPendingOperation(PendingBikeOperation("SN2", PendingBikeOperationType.Remove))
        server.enqueue(MockResponse().setBody(userContext))
        // A 500 on the write still makes apply return Success2, but the removal stays queued.
        server.enqueue(MockResponse().setResponseCode(500))
        assertEquals(Result2.Success2, repository.applyPendingBikeOperations(emptyList()))
        assertEquals(true, repository.hasPendingOperations())

        // This 503 answers the second run's first request, the read, so the run returns Failure
        // and the queue is again kept.
        server.enqueue(MockResponse().setResponseCode(503))
        assert(repository.applyPendingBikeOperations(emptyList()) is Result2.Failure)
        assertEquals(true, repository.hasPendingOperations())
    }
}
