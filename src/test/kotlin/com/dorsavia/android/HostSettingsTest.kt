package com.dorsavia.android

import com.dorsavia.bikes.database.Bike
import com.dorsavia.turboconnect.koin.TurboSDKKoinContextImpl
import com.dorsavia.turboconnect.koin.ApplicationIdServiceProvider
import com.dorsavia.turboconnect.model.ApplicationIdDTO
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.service.remote.ApplicationIdService
import com.dorsavia.turboconnect.util.EndpointSettings
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.stopKoin
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import sdk.KoinApps
import standin.StandInServer

/**
 * The hosts as the started app reaches them, the server address setting pointing at a stand-in server on a free port:
 * the app's own bike repository (AppComponent's binding) asks the bike registration service (`bike-service/v2/`) and
 * adds a bike to the user context of the bike configuration service (`turbo-configuration-service/`). The bike SDK
 * is refused at the start (no SDK token), so its cloud is asked through its own service definition: the logging
 * service gives the installation's id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HostSettingsTest {
    private val server = StandInServer()

    @Before
    fun start() {
        resetAuthStart()
        System.setProperty(EndpointSettings.SERVER_ADDRESS_PROPERTY, server.baseUrl)
        prepareAppStart()
    }

    @After
    fun stop() {
        System.clearProperty(EndpointSettings.SERVER_ADDRESS_PROPERTY)
        server.close()
        stopKoin()
        KoinApps.authKoinApp = null
        TurboSDKKoinContextImpl.stopKoin()
        stopAppScope()
        resetAuthStart()
    }

    // AppComponent starts the sign-in SDK once a process: another test's App start must start it again.
    private fun resetAuthStart() =
        AppComponent::class.java.getDeclaredField("authStarted").apply { isAccessible = true }.setBoolean(null, false)

    private fun request(method: String, path: String, json: String? = null) =
        (URL(server.baseUrl + path).openConnection() as HttpURLConnection).run {
            requestMethod = method
            if (json != null) {
                doOutput = true
                outputStream.use { it.write(json.toByteArray()) }
            }
            inputStream.use { it.readBytes().decodeToString() }
        }

    @Test
    fun theBikeServicesAnswerTheStartedAppAtTheSetAddress() = runBlocking {
        val component = (RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent
        val bikes = component.bikeRepositoryProvider.get()
        request("PUT", "bike-service/v2/bikes/SN1", """{"serialNumberIsValid":true,"specializedBikes":[{"id":"b1","bikeUuid":"u1"}]}""")
        assertEquals("b1", bikes.registrationDataSource.getBrsDataBySn("SN1")?.id)

        request("PUT", "turbo-configuration-service/user-context", """{"bikeList":[]}""")
        val bike = Bike(
            1, "u1", "SN1", emptySet(), true, "Mine", false, false, null, null, false, false, true,
            "bike-1", null, false, null, null, false, null
        )
        bikes.remoteDataSource.addBike(bike)
        assertTrue("\"SN1\"" in request("GET", "turbo-configuration-service/user-context"))
    }

    @Test
    fun theSdkCloudGivesTheInstallationIdAtTheSetAddress() = runBlocking {
        request("PUT", "logging-service/open/v2/uuid/", """{"uuid":"install-1"}""")
        val sdk = koinApplication {
            androidContext(RuntimeEnvironment.getApplication())
            modules(module {
                single { Json { ignoreUnknownKeys = true } }
                single<ApplicationIdService>(definition = ApplicationIdServiceProvider)
            })
        }.koin
        assertEquals(Success(ApplicationIdDTO("install-1")), sdk.get<ApplicationIdService>().getApplicationId())
    }
}
