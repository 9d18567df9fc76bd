/*
 * Tests BrsBikeDataRepository over RegistrationApi against a MockWebServer rooted at the bike
 * service path. setUp builds the API with a kotlinx.serialization converter that ignores unknown
 * keys. Register and unregister return flows that emit Loading and then either Success2 or
 * Failure. The lookups by serial number return nullable data. Unregistering first lists the
 * registrations and then deletes only the one whose bikeUuid matches the bike.
 */
package com.dorsavia.bikes.database

import app.browser.Result2
import com.dorsavia.networking.registration.RegistrationApi
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

/** Registering and unregistering a bike, and reading its registration state, through the registration service. */
@RunWith(RobolectricTestRunner::class)
class BikeRegistrationTest {
    private val server = MockWebServer()
    private lateinit var repository: BrsBikeDataRepository
    /**
     * One bike shared by all tests. Its uuid, uuid-1, and its id, bike-1, are what the service
     * bodies and requests are matched against.
     */
    private val bike = Bike(
        1, "uuid-1", "SN1", emptySet(), true, "Mine", false, false, null, null, false, false, true,
        "bike-1", null, false, null, null, false, null
    )

    @Before
    fun setUp() {
        server.start()
        // Retrofit requires the base URL to end with a slash, and the endpoint paths resolve under
        // it.
        val api = Retrofit.Builder()
            .baseUrl(server.url("/bike-service/v2/"))
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(RegistrationApi::class.java)
        repository = BrsBikeDataRepository(api)
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun registeringSendsTheBikeAndDateAndEndsInSuccess() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(200))
        val results = repository.registerBike(bike, "2024-03-07").toList()
        assertEquals(listOf(Result2.Loading, Result2.Success2), results)
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        // The body holds the bike's id, not its uuid, plus the date passed in.
        assertEquals("""{"bikeId":"bike-1","date":"2024-03-07"}""", request.body.readUtf8())

        server.enqueue(MockResponse().setResponseCode(500))
        // A 500 still ends the flow normally, with a Failure as its last value.
        assertTrue(repository.registerBike(bike, "2024-03-07").toList().last() is Result2.Failure)
    }

    @Test
    fun unregisteringDeletesTheRegistrationOfThisBikeOnly() = runBlocking {
        // Another bike's registration comes first in the list, so matching goes by bikeUuid, not
        // position, and the delete goes to r1.
        server.enqueue(MockResponse().setBody("""{"allBikes":[{"id":"r9","bikeUuid":"other"},{"id":"r1","bikeUuid":"uuid-1"}]}"""))
        server.enqueue(MockResponse().setResponseCode(200))
        assertEquals(listOf(Result2.Loading, Result2.Success2), repository.unregisterBike(bike).toList())
        // Discards the listing request so the next one taken is the delete.
        server.takeRequest()
        val delete = server.takeRequest()
        assertEquals("DELETE", delete.method)
        assertTrue(delete.path!!.endsWith("/registrations/r1"))

        // No registration of this bike: one Failure and no delete.
        server.enqueue(MockResponse().setBody("""{"allBikes":[{"id":"r9","bikeUuid":"other"}]}"""))
        // Loading then Failure. The three requests counted below are two listings and one delete.
        val results = repository.unregisterBike(bike).toList()
        assertEquals(2, results.size)
        assertTrue(results.last() is Result2.Failure)
        assertEquals(3, server.requestCount)
    }

    @Test
    fun registrationStateIsReadOnlyForValidSerialNumbers() = runBlocking {
        val brsBike = """{"id":"b1","bikeUuid":"uuid-1","serialNumber":"SN1","isRegistered":true,"isRegisteredToCurrentUser":true}"""
        server.enqueue(MockResponse().setBody("""{"serialNumberIsValid":true,"specializedBikes":[$brsBike]}"""))
        // A valid serial number returns the bike's registration data.
        assertEquals(true, repository.getBrsDataBySn("SN1")?.isRegisteredToCurrentUser)
        server.enqueue(MockResponse().setBody("""{"serialNumberIsValid":false,"specializedBikes":[$brsBike]}"""))
        // Same bike, but with serialNumberIsValid false the validating lookup returns null.
        assertNull(repository.getBrsDataBySNAndValidate("SN1"))
        server.enqueue(MockResponse().setResponseCode(404))
        // An HTTP 404 gives null instead of an exception.
        assertNull(repository.getBrsDataBySn("SN1"))
    }
}
