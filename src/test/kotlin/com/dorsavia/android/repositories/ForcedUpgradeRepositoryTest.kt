/*
 * Wires ForcedUpgradeRepository to a Retrofit API on a StandInServer, to real user preferences and
 * to a FlowMutex. It then seeds offers over HTTP and checks which ForcedUpgrade owns the mutex
 * after each fetch and decline. The preferences repository gets a RideManager proxy that throws on
 * every call, so any ride state read would fail the test.
 */
package com.dorsavia.android.repositories

import app.browser.CoroutineDispatchers
import com.dorsavia.android.FlowMutex
import com.dorsavia.android.ForcedUpgrade
import com.dorsavia.android.utils.DataSourceHolder
import com.dorsavia.hiltshared.repositories.UserPreferencesStoreImpl
import com.dorsavia.networking.upgrade.ForcedUpgradeApi
import com.dorsavia.networking.upgrade.model.ForcedUpgradeType
import com.dorsavia.ridemanager.RideManager
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import connections.UserConnectionsRepository
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import standin.StandInServer

/** The upgrade service's versions lock the app for a forced upgrade; a declined recommended one waits a day. */
@RunWith(RobolectricTestRunner::class)
class ForcedUpgradeRepositoryTest {
    private val server = StandInServer()

    @After
    fun stop() = server.close()

    /**
     * Puts a one-entry offer list with the given action, build and minimum OS version on the
     * StandInServer, failing unless it answers 200.
     */
    private fun offer(type: String, buildNumber: Int, minOSVersion: String) =
        (URL(server.baseUrl + "forced-upgrades").openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"
            doOutput = true
            outputStream.use {
                it.write("""[{"action":"$type","version":"9.0","buildNumber":$buildNumber,"minOSVersion":"$minOSVersion","releasedAt":"2026-01-01T00:00:00Z"}]""".toByteArray())
            }
            assertEquals(200, responseCode)
        }

    @Test
    fun aForcedUpgradeLocksAtOnceWhileADeclinedRecommendedOneWaits() = runBlocking {
        // All APIs share the StandInServer's base URL, with keys unknown to the models ignored.
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build()
        // The upgrade check reads no ride state.
        val rideManager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RideManager::class.java)) { _, _, _ ->
            throw UnsupportedOperationException()
        } as RideManager
        val preferences = UserPreferencesRepository(
            UserPreferencesStoreImpl(RuntimeEnvironment.getApplication()),
            retrofit.create(UserConnectionsRepository::class.java),
            rideManager
        )
        val mutex = FlowMutex()
        val repository = ForcedUpgradeRepository(
            retrofit.create(ForcedUpgradeApi::class.java), DataSourceHolder(CoroutineDispatchers()), preferences, mutex
        )

        offer("RECOMMENDED", 48100, "29")
        repository.fetch()
        // A recommended offer locks with ForcedUpgrade(2), and its minimum OS version text 29
        // comes back as the number 29.
        assertEquals(ForcedUpgrade(2), mutex.owner.value)
        assertEquals(AvailableUpgrade(ForcedUpgradeType.RECOMMENDED, 48100, 29), repository.declinedAtFlow.first())

        repository.setUpgradeDeclined()
        // Declining releases the lock, and a fetch of the same offer right after does not take it
        // again.
        assertNull(mutex.owner.value)
        repository.fetch()
        assertNull(mutex.owner.value)

        offer("FORCED_IMMEDIATELY", 48200, "")
        repository.fetch()
        assertEquals(ForcedUpgrade(1), mutex.owner.value)
        // An empty minimum OS version becomes null.
        assertEquals(AvailableUpgrade(ForcedUpgradeType.FORCED_IMMEDIATELY, 48200, null), repository.declinedAtFlow.first())
        // Declining leaves a forced upgrade's lock.
        repository.setUpgradeDeclined()
        assertEquals(ForcedUpgrade(1), mutex.owner.value)
    }
}
