/*
 * Tests KnownBikesRepository of SdkRepositories. With a signed-in user, an added bike is stored
 * and its family and domain are filled in from a bike-model answer served by a MockWebServer.
 * Without a user nothing is stored, and forget fails in two different ways depending on whether an
 * OTA has been started for the bike. The helpers poll with a 10 s timeout because the stored state
 * is read while the repository may still be writing it.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.db.entity.AccessToken
import com.dorsavia.turboconnect.model.BikeInfo
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.InternalKnownBike
import com.dorsavia.turboconnect.model.auth.UserCredentials
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KnownBikesRepositoryTest {
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    /**
     * The serial is derived from the address: the default address gives "SN-00:11:22:33:44:55".
     */
    private fun bike(address: String = "00:11:22:33:44:55") = InternalKnownBike(
        name = "Trail", address = address, bikeSN = "SN-$address", bikeType = BikeType.PROTOTYPE,
        lastSeen = System.currentTimeMillis(), bikeInfo = BikeInfo(), domain = "", family = "",
    )

    /**
     * Logs in with a token that expires a minute from now, then polls every 10 ms until
     * currentUser is set, failing after 10 s.
     */
    private suspend fun signIn(repositories: SdkRepositories) {
        val token = AccessToken("jwt", 1L, System.currentTimeMillis() + 60_000, "Bearer", "bike", "refresh")
        repositories.users.login(UserCredentials("rider@example.com", token))
        withTimeout(10_000) { while (repositories.users.currentUser == null) delay(10) }
    }

    /**
     * Calls read until it returns a non-null value and returns that value; a withTimeout failure
     * ends the test after 10 s.
     */
    private suspend fun <T> eventually(read: () -> T?): T = withTimeout(10_000) {
        var value = read()
        while (value == null) { delay(10); value = read() }
        value
    }

    @Test
    fun aBikeAddedForTheSignedInUserIsStoredAndReadBackWithItsModel() = runBlocking {
        // This is the bike-model answer whose bikeFamily and bikeDomain end up on the stored bike.
        server.enqueue(MockResponse().setBody("""{"componentSystemId":7,"bikeFamily":"Levo","bikeDomain":"MTB"}"""))
        val repositories = SdkRepositories(bikeModelService = cloudService(server))
        signIn(repositories)

        assertTrue(repositories.knownBikes.addOrUpdate(bike(), agileId = "agile-1"))

        // A bike with an empty family may already be stored, so the test waits for the one that
        // the model lookup has filled in.
        val stored = eventually { repositories.knownBikes.getKnownBikes().singleOrNull()?.takeIf { it.family.isNotEmpty() } }
        assertEquals("SN-00:11:22:33:44:55", stored.bikeSN)
        assertEquals("Levo" to "MTB", stored.family to stored.domain)
        // The model is looked up by the agileId passed to addOrUpdate.
        assertEquals("/by_agile_id/agile-1", server.takeRequest().path)
    }

    @Test
    fun withoutASignedInUserNothingIsStoredAndUnknownOrUpdatingBikesCannotBeForgotten() = runBlocking {
        val repositories = SdkRepositories()
        // With no signed-in user, addOrUpdate reports false and stores nothing.
        assertFalse(repositories.knownBikes.addOrUpdate(bike()))
        assertTrue(repositories.knownBikes.getKnownBikes().isEmpty())
        // An unknown bike cannot be forgotten and fails with NoSuchElementException.
        assertTrue((repositories.knownBikes.forget(bike()) as Failure).exception is NoSuchElementException)

        repositories.ota.startOtaFor(bike())
        // The bike is still not stored, yet the failure is now IllegalStateException, so the
        // OTA-in-progress check comes before the lookup.
        assertTrue((repositories.knownBikes.forget(bike()) as Failure).exception is IllegalStateException)
    }
}
