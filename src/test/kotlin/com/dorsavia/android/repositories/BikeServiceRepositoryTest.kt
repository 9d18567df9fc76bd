/*
 * Builds BikeServiceApi with Retrofit the way the app does, against a StandInServer, and backs
 * BikeServiceRepository with an in-memory AppDatabase. The test seeds the server through raw HTTP
 * requests on the same path the API reads and fetches once through the repository. It then removes
 * the server's data and fetches again.
 */
package com.dorsavia.android.repositories

import androidx.room.Room
import com.dorsavia.android.database.AppDatabase
import com.dorsavia.networking.service.BikeServiceApi
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import com.dorsavia.turboconnect.util.EndpointSettings
import com.dorsavia.turboconnect.util.getServerAddress
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import standin.StandInServer

/**
 * A bike's service logs: from the service (the stand-in server at the server address setting, as DiagnosisStep
 * builds the API), kept in the app's database for when it can't be reached.
 */
@RunWith(RobolectricTestRunner::class)
class BikeServiceRepositoryTest {
    private val server = StandInServer()
    private lateinit var db: AppDatabase
    private lateinit var repository: BikeServiceRepository

    @Before
    fun setUp() {
        // Set before the base URL is computed, since Retrofit keeps that URL for every call, and
        // tearDown clears it so later tests don't see it.
        System.setProperty(EndpointSettings.SERVER_ADDRESS_PROPERTY, server.baseUrl)
        // ignoreUnknownKeys lets fields the model lacks pass without failing decoding.
        val api = Retrofit.Builder()
            .baseUrl(RuntimeEnvironment.getApplication().getServerAddress("service-action-service/v2/"))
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
        server.close()
        System.clearProperty(EndpointSettings.SERVER_ADDRESS_PROPERTY)
    }

    /**
     * Sends a raw request to the StandInServer for SN1: doOutput must be on to write a body, and
     * reading responseCode is what sends the request.
     */
    private fun request(method: String, json: String? = null) =
        (URL(server.baseUrl + "service-action-service/v2/service-actions/SN1").openConnection() as HttpURLConnection).run {
            requestMethod = method
            if (json != null) {
                doOutput = true
                outputStream.use { it.write(json.toByteArray()) }
            }
            responseCode
        }

    @Test
    fun theLogsComeFromTheServiceOrFromTheirLocalCopyWhenItFails() = runBlocking {
        request("PUT", """{"content":[{"id":1,"bikeSN":"SN1","name":"Yearly check","status":"Upcoming","type":"Upcoming","mcDisplayOption":"AlwaysShow"},""" +
                """{"id":2,"bikeSN":"SN1","name":"Brakes","status":"Done","type":"Completed","mcDisplayOption":"NeverShow"}]}""")
        val logs = repository.getServicesBySN("SN1")
        assertEquals(listOf("Yearly check", "Brakes"), logs.map { it.name })

        request("DELETE")
        // With the server's copy gone, the same logs must come from the database, and they are
        // sorted by id because the service returned ids 1 then 2.
        assertEquals(logs, repository.getServicesBySN("SN1").sortedBy { it.id })
    }
}
