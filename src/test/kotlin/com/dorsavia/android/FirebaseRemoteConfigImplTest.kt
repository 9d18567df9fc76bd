/*
 * Checks FirebaseRemoteConfigImpl against a template served by StandInServer: the template is PUT
 * to the server, and FirebaseRemoteConfig reads it from that URL. Flows from observeLongConfig and
 * observeFeature first emit the defaults, then the fetched values once fetch runs. The feature's
 * entry lists roles ("beta, staff"), so it stays off until setOverride supplies one of them.
 */
package com.dorsavia.android

import app.browser.CoroutineDispatchers
import com.dorsavia.android.utils.DataSourceHolder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** Feature flags and config values start from the defaults and follow the fetched template and the user's roles. */
@RunWith(RobolectricTestRunner::class)
class FirebaseRemoteConfigImplTest {
    private val server = StandInServer()

    @After
    fun stop() = server.close()

    @Test
    fun fetchedValuesAndRolesReplaceTheDefaults() = runBlocking {
        // The same URL serves both the PUT below and the reads made by FirebaseRemoteConfig.
        val templateUrl = server.baseUrl + "remoteconfig"
        (URL(templateUrl).openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"
            doOutput = true
            outputStream.use {
                it.write("""{"entries":{"feature_bike_service_enabled":"beta, staff","auto_end_interval":"240"}}""".toByteArray())
            }
            assertEquals(200, responseCode)
        }
        val config = FirebaseRemoteConfigImpl(
            DataSourceHolder(CoroutineDispatchers()),
            FirebaseRemoteConfig(Executors.newSingleThreadExecutor(), templateUrl),
        )
        val interval = config.observeLongConfig(RemoteConfig.LongConfigKey.AUTO_END_INTERVAL)
        val bikeService = config.observeFeature(RemoteConfig.FeatureFlag.BikeServiceFeature)
        // 180 is the default the flow emits before any fetch; the template's 240 has not been read
        // yet.
        assertEquals(180L, interval.first())
        assertFalse(bikeService.first())

        // runBlocking waits for its children, so this job is cancelled at the end to let the test
        // return.
        val polling = launch(Dispatchers.IO) { config.fetch() }
        // Bounds every wait below, so a value that never arrives fails the test after 10 s instead
        // of hanging it.
        withTimeout(10_000) {
            assertEquals(240L, interval.first { it != 180L })
            // Fetched, the feature still reads false: no role has been set, and the entry asks for
            // beta or staff.
            assertFalse(bikeService.first())
            config.setOverride("staff")
            assertTrue(bikeService.first { it })
        }
        assertTrue(config.getConfig().first().any { it.key == "auto_end_interval" && it.rawValue == "240" && it.userHasRoles == false })
        polling.cancel()
    }
}
