/*
 * Tests MotorConfigurationRepository with both remote services on one MockWebServer and its local
 * source on its own shared preferences. Two init calls in a row must download the file only once.
 * The speed limits are then resolved from the stored configuration.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.bluetooth.unusedCore
import com.dorsavia.turboconnect.repository.datasource.local.MotorConfigurationLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.MotorConfigurationRemoteDataSource
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The motor configuration at SDK start: a version not stored yet is downloaded and kept, and
 * the speed limits are read from it; the same version is not downloaded again.
 */
@RunWith(RobolectricTestRunner::class)
class MotorConfigurationRepositoryTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aNewConfigurationVersionIsDownloadedOnce() = runBlocking {
        // A preferences file of its own keeps the stored version apart from other tests.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("motor-config-test", 0)
        val repository = MotorConfigurationRepository(
            MotorConfigurationRemoteDataSource(cloudService(server), cloudService(server)),
            MotorConfigurationLocalDataSource(Json, unusedCore(), prefs),
        )
        // The fileLink is "configs/motor/42", but the download goes to "/files/42", so only its
        // last segment reaches the file request.
        val version = """{"id": 1, "appVersion": "1", "status": "ACTIVE", "settingType": "mc_app_settings", "fileLink": "configs/motor/42"}"""
        server.enqueue(MockResponse().setBody(version))
        // Each max_speed_limit key lists the values that map to it: 250 resolves to "25" and 45
        // resolves to "45".
        server.enqueue(MockResponse().setBody("""{"motor_configuration": {"max_speed_limit": {"25": [25, 250], "45": [45]}}}"""))
        // The second init gets the same version back, so it has nothing to download.
        server.enqueue(MockResponse().setBody(version))

        repository.initMotorConfiguration()
        repository.initMotorConfiguration()

        // Version, file, version: the file was fetched only once.
        assertEquals(
            listOf("/by_setting_type/mc_app_settings", "/files/42", "/by_setting_type/mc_app_settings"),
            List(3) { server.takeRequest().path },
        )
        assertEquals("25" to "45", repository.getSpeedLimit(250) to repository.getSpeedLimit(45))
    }
}
