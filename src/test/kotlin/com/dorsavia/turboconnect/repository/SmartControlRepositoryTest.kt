/*
 * Drives SmartControlRepository against a MockWebServer, with its local source on the in-memory
 * database of SdkRepositories and on the app's assets. A version record leads to a signed link,
 * and the signed link leads to the settings file. A second init within the file's expiration
 * interval only repeats the version request.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.repository.datasource.local.SmartControlLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.SmartControlRemoteDataSource
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SmartControlRepositoryTest {
    private val server = MockWebServer()
    /**
     * Only the database of SdkRepositories is used; each test instance gets a fresh one.
     */
    private val db = SdkRepositories().db
    private val local = SmartControlLocalDataSource(
        db, db.smartControlSettingDao, db.smartControlBikeTypeParamsDao, Json,
        { RuntimeEnvironment.getApplication().assets.open(it) },
    )
    private val repository = SmartControlRepository(
        local, SmartControlRemoteDataSource(cloudService(server), cloudService(server), cloudService(server)),
    )

    @After
    fun stop() = server.shutdown()

    /**
     * The fileLink "files/v7" gives both the "/files/v7/url" request and the "v7" key that
     * isUpToDate is checked against.
     */
    private fun version() = MockResponse().setBody(
        """{"id":1,"appVersion":"1","status":"RELEASED","settingType":"mc_smartcontrol_1_0","fileLink":"files/v7"}""",
    )

    @Test
    fun settingsOfANewVersionAreDownloadedAndKeptUntilTheyExpire() = runBlocking {
        server.enqueue(version())
        // The signed URL points back at the same server, so the settings download is recorded too.
        server.enqueue(MockResponse().setBody("""{"signedUrl":"${server.url("/signed/smart.json")}"}"""))
        server.enqueue(MockResponse().setBody(
            """{"info":"i","description":"d","version":"7","settings_expiration_interval":3600,
               "generic_parameters":{"computing_interval":30,"time_slider_max_value":600,"distance_slider_max_value":200},
               "heart_rate_control_parameters":{"heartrate_control_moving_average_interval":1,
               "heartrate_control_increase_step":2,"heartrate_control_decrease_step":3,
               "heartrate_control_increase_intervals":4,"heartrate_control_decrease_intervals":5,
               "heartrate_control_increase_response_interval":6,"heartrate_control_decrease_response_interval":7,
               "heartrate_control_stop_absolute_deviation_decrease":8,"heartrate_control_restart_interval":9},
               "bike_type_parameters":[]}""",
        ))

        repository.initSmartControl()
        assertEquals(listOf("/by_setting_type/mc_smartcontrol_1_0", "/files/v7/url", "/signed/smart.json"),
            List(3) { server.takeRequest().path })
        // Up-to-date is checked against "v7", the fileLink's last segment, not against the file's
        // own "version":"7".
        assertTrue(local.isUpToDate("v7"))

        // Within its expiration interval the stored version is kept: only the version is asked for
        server.enqueue(version())
        repository.initSmartControl()
        // Three requests from the first init plus one version request gives four, because the 3600
        // s expiration interval has not run out.
        assertEquals(4, server.requestCount)
    }
}
