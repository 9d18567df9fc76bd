package com.dorsavia.android.repositories

import androidx.room.Room
import com.dorsavia.android.database.AppDatabase
import com.dorsavia.networking.service.BikeServiceApi
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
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

/** A bike's service logs (J11.2): from the service, kept in the app's database for when it can't be reached. */
@RunWith(RobolectricTestRunner::class)
class BikeServiceRepositoryTest {
    private val server = MockWebServer()
    private lateinit var db: AppDatabase
    private lateinit var repository: BikeServiceRepository

    @Before
    fun setUp() {
        server.start()
        val api = Retrofit.Builder()
            .baseUrl(server.url("/service-action-service/v2/"))
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(BikeServiceApi::class.java)
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
        repository = BikeServiceRepository(api, db.sessionDao())
    }

    @After
    fun tearDown() {
        db.close()
        server.shutdown()
    }

    @Test
    fun theLogsComeFromTheServiceOrFromTheirLocalCopyWhenItFails() = runBlocking {
        server.enqueue(MockResponse().setBody(
            """{"content":[{"id":1,"bikeSN":"SN1","name":"Yearly check","status":"Upcoming","type":"Upcoming","mcDisplayOption":"AlwaysShow"},""" +
                """{"id":2,"bikeSN":"SN1","name":"Brakes","status":"Done","type":"Completed","mcDisplayOption":"NeverShow"}]}"""
        ))
        val logs = repository.getServicesBySN("SN1")
        assertEquals(listOf("Yearly check", "Brakes"), logs.map { it.name })
        assertEquals("/service-action-service/v2/service-actions/SN1", server.takeRequest().path)

        server.enqueue(MockResponse().setResponseCode(503))
        assertEquals(logs, repository.getServicesBySN("SN1").sortedBy { it.id })
    }
}
