/*
 * Checks the bike-lock repository of SdkRepositories against a MockWebServer. Each test first
 * stores a known bike with serial SN1, then queues cloud answers and reads back the pin that the
 * repository returns and keeps locally. The first test follows a pin fetched from the cloud and
 * then checked by canChangeState. The second shows that an empty page is reported as NoPinFound
 * and that savePin posts a pin only when it differs from the stored one.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.api.tune.BikeLockError
import com.dorsavia.turboconnect.db.entity.toKnownBikeEntity
import com.dorsavia.turboconnect.model.BikeInfo
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.InternalKnownBike
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.bike.BikeLockDTO
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BikeLockRepositoryTest {
    private val server = MockWebServer()
    /**
     * Only the bike-lock service is built on the server; the other services keep their unusedCore
     * defaults, so a test that reached them would not get an answer from this server.
     */
    private val repositories = SdkRepositories(bikeLockService = cloudService(server))
    private val bikeLock = repositories.bikeLock

    @After
    fun stop() = server.shutdown()

    /**
     * The pin lookups go by serial, so the bike must be in knownBikesDao before getPin("SN1") is
     * called.
     */
    private fun storeBike() = runBlocking {
        val bike = InternalKnownBike(
            name = "Trail", address = "00:11:22:33:44:55", bikeSN = "SN1", bikeType = BikeType.PROTOTYPE,
            lastSeen = 0L, bikeInfo = BikeInfo(), domain = "", family = "",
        )
        repositories.db.knownBikesDao.insertOne(bike.toKnownBikeEntity())
    }

    /**
     * Builds one page of lock keys, one lockKeyId per pin: page("1234") gives content
     * [{"lockKeyId":"1234"}], and page() gives an empty content list on a single page.
     */
    private fun page(vararg pins: String) = MockResponse().setBody(
        """{"content":[${pins.joinToString(",") { """{"lockKeyId":"$it"}""" }}],"totalPages":1,"number":0}""",
    )

    @Test
    fun aPinMissingLocallyIsFetchedFromTheCloudAndKeptOnTheKnownBike() = runBlocking {
        storeBike()
        server.enqueue(page("1234"))

        assertEquals(Success("1234"), bikeLock.getPin("SN1"))
        assertEquals(Success("1234"), bikeLock.getLocalPin("SN1"))
        // The lookup asks for the newest BIKELOCK setting of the bike only, sorted by createDate
        // descending with size 1.
        assertEquals("/?bikeSN=SN1&settingType=BIKELOCK&sort=createDate%2Cdesc&size=1", server.takeRequest().path)
        // An empty new pin needs the current one
        assertEquals(Failure(BikeLockError.InvalidPin), bikeLock.canChangeState("SN1", "", "9999"))
        // An empty new pin is accepted when the current pin matches the one kept on the known
        // bike.
        assertEquals(Success(Unit), bikeLock.canChangeState("SN1", "", "1234"))
    }

    @Test
    fun aNewPinIsSentOnlyWhenItDiffersAndAnEmptyCloudAnswerIsNoPin() = runBlocking {
        storeBike()
        server.enqueue(page())
        assertEquals(Failure(BikeLockError.NoPinFound), bikeLock.getPin("SN1"))

        server.enqueue(MockResponse().setBody("""{"id":5}"""))
        assertTrue(bikeLock.savePin(BikeLockDTO("SN1", "BIKELOCK", "4321", "app", "1.0")) is Success)
        // The first recorded request is the lookup made by getPin.
        server.takeRequest() // the lookup above
        // The second recorded request is the POST made by savePin.
        assertEquals("POST", server.takeRequest().method)
        assertEquals(Success("4321"), bikeLock.getLocalPin("SN1"))
        // The same pin again is not sent
        assertTrue(bikeLock.savePin(BikeLockDTO("SN1", "BIKELOCK", "4321", "app", "1.0")) is Success)
        // Only two requests reached the server, the lookup and one POST, so the second savePin
        // with the same "4321" sent nothing.
        assertEquals(2, server.requestCount)
    }
}
