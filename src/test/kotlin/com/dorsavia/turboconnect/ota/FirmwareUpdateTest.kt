package com.dorsavia.turboconnect.ota

import androidx.work.Configuration
import androidx.work.WorkManager
import com.dorsavia.turboconnect.api.ota.Finished
import com.dorsavia.turboconnect.api.ota.FirmwareDownload
import com.dorsavia.turboconnect.api.ota.InProgress
import com.dorsavia.turboconnect.api.ota.OtaStatus
import com.dorsavia.turboconnect.api.ota.Started
import com.dorsavia.turboconnect.bluetooth.unusedCore
import com.dorsavia.turboconnect.db.entity.OtaSettings
import com.dorsavia.turboconnect.model.BikeInfo
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.InternalKnownBike
import com.dorsavia.turboconnect.model.NotifyParameter
import com.dorsavia.turboconnect.model.ReadParameter
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.WriteParameter
import com.dorsavia.turboconnect.ota.components.OtaBike
import com.dorsavia.turboconnect.providers.TuneConfigurationRepository
import com.dorsavia.turboconnect.pubsub.ParameterNotifier
import com.dorsavia.turboconnect.pubsub.ParameterReader
import com.dorsavia.turboconnect.pubsub.ParameterWriter
import com.dorsavia.turboconnect.repository.BikeSettingsEventRepository
import com.dorsavia.turboconnect.repository.SdkRepositories
import com.dorsavia.turboconnect.repository.cloudService
import com.dorsavia.turboconnect.repository.datasource.local.BikeSettingsEventLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.BikeSettingsEventRemoteDataSource
import com.dorsavia.turboconnect.service.remote.diagnose.BikeSettingsService
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlin.random.Random
import kotlinx.serialization.json.Json
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The bike's side of an update, which can't be had: every read, write and subscription fails */
internal object NoBike : ParameterReader, ParameterWriter, ParameterNotifier {
    val error = IllegalStateException("no bike connected")
    override suspend fun <R> read(parameter: ReadParameter<R>): Result<R> = Failure(error)
    override suspend fun <R> read(parameter: ReadParameter<R>, value: R): Result<R> = Failure(error)
    override suspend fun <R> write(parameter: WriteParameter<R>, value: R): Result<R> = Failure(error)
    override suspend fun <R> subscribe(parameter: NotifyParameter<R>): Result<Flow<R>> = Failure(error)
}

internal fun otaTestBike() = InternalKnownBike(
    name = "Trail", address = "00:11:22:33:44:55", bikeSN = "SN-1", bikeType = BikeType.PROTOTYPE,
    lastSeen = System.currentTimeMillis(), bikeInfo = BikeInfo(), domain = "", family = "",
)

/** The bike of an update as the OTA manager builds it, its reporter on [repositories], with [NoBike] for the bike */
internal fun noBikeOtaBike(
    repositories: SdkRepositories, settingsService: BikeSettingsService, scope: CoroutineScope, bike: InternalKnownBike, bundleId: Long,
): OtaBike {
    val app = RuntimeEnvironment.getApplication()
    runCatching { WorkManager.initialize(app, Configuration.Builder().build()) }
    val events = BikeSettingsEventRepository(
        BikeSettingsEventLocalDataSource(repositories.db.bikeSettingsEventDao),
        BikeSettingsEventRemoteDataSource(WorkManager.getInstance(app), settingsService),
        repositories.dispatchers,
    )
    // the tune configurations inject the connected bike's manager; the reporter reads them only for a
    // component it updates, which these updates never reach
    val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
    val tuneConfigurations = unsafe.javaClass.getMethod("allocateInstance", Class::class.java)
        .invoke(unsafe, TuneConfigurationRepository::class.java) as TuneConfigurationRepository
    val reporter = OtaReporter(repositories.dispatchers, tuneConfigurations, NoBike, Json, events)
    return OtaBike(scope, NoBike, NoBike, NoBike, reporter, MutableStateFlow(null), unusedCore(),
        repositories.hardwareCompatibility, bike.bikeType, bundleId, OtaStatus(bike))
}

/** The update's status, with every status emitted to it */
internal class RecordedStatus(private val flow: MutableStateFlow<OtaStatus?>) : MutableStateFlow<OtaStatus?> by flow {
    val seen = mutableListOf<OtaStatus?>()
    override suspend fun emit(value: OtaStatus?) {
        seen += value
        flow.emit(value)
    }
}

/**
 * A firmware update, resumed at its download step as OtaResumeRetryCoroutine hands it to the
 * OTA manager: the bundle chosen from the cloud's list is downloaded from the firmware service,
 * unpacked and stored, the download is reported step by step, and the update goes on until it
 * must write to the bike.
 * The OTA engine behind TurboConnect.updateFirmware (which SecurityAspect gates, see SecurityAspectTest).
 */
@RunWith(RobolectricTestRunner::class)
class FirmwareUpdateTest {
    private val server = MockWebServer()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @After
    fun tearDown() {
        scope.cancel()
        server.shutdown()
    }

    private fun firmwareZip(): Buffer {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            zip.putNextEntry(ZipEntry("motor_7_1_0.hex")); zip.write(Random(7).nextBytes(1 shl 20)); zip.closeEntry()
            zip.putNextEntry(ZipEntry("motor_params.csv")); zip.write("a;b\n".toByteArray()); zip.closeEntry()
        }
        return Buffer().write(bytes.toByteArray())
    }

    @Test
    fun resumedUpdateDownloadsTheBundleThenStopsAtTheBike() = runBlocking {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty()
                return when {
                    path.startsWith("/by_agile_id/AG-1") -> MockResponse().setBody(
                        """{"componentSystemId": 12, "bikeFamily": "Trail", "bikeDomain": "MTB"}""")
                    path.startsWith("/by_component_system/12") -> MockResponse().setBody(
                        """[{"id": 77, "componentSystemId": 12, "componentSystemName": "Trail", "description": "spring",
                            "releaseStatus": "RELEASED", "components": [{"id": 5, "category": "MOTOR", "manufacturer": "m",
                            "variant": "25", "type": "M-1", "firmware": {"id": 9, "version": "7.1.0",
                            "link": "${server.url("/link/9")}"}}]}]""")
                    path.startsWith("/speed_limit_by_serial_number/SN-1") -> MockResponse().setBody("""{"speedLimit": "25"}""")
                    path.startsWith("/link/9") -> MockResponse().setBody("""{"signedUrl": "${server.url("/files/9.zip")}"}""")
                    // sent in slices, as a download over the network arrives
                    path.startsWith("/files/9.zip") -> MockResponse().setBody(firmwareZip()).throttleBody(64L shl 10, 20, TimeUnit.MILLISECONDS)
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        val repositories = SdkRepositories(
            bikeModelService = cloudService(server), bikeSettingsService = cloudService(server),
            firmwareBundleService = cloudService(server), firmwareFileLinkService = cloudService(server),
            fileService = cloudService(server),
        )
        val bike = otaTestBike()
        val ota = repositories.ota

        // the bundle list the rider chose from, and what info collection saved of the bike
        val bundles = ota.getFirmwareBundles("AG-1", bike.bikeSN)
        assertEquals(77L, (bundles as com.dorsavia.turboconnect.model.Success).data.single().id)
        ota.saveSettings(OtaSettings(bike.bikeSN, 77L, hmiHardwareVersion = "H-1", hmiFirmwareVersion = "1.0.0",
            autoOff = false, motorId = "M-1", motorFirmwareVersion = "7.1.0"))
        ota.startOtaFor(bike)

        val status = RecordedStatus(MutableStateFlow(OtaStatus(bike)))
        val otaBike = noBikeOtaBike(repositories, cloudService(server), scope, bike, 77L)
        val result = withTimeout(20_000) {
            OtaActions(scope, otaBike, bike.bikeSN, ota, status,
                OtaResumeState(77L, 1, FirmwareDownload("MOTOR"))).execute()
        }

        // downloaded, unpacked into the motor image and its parameters, stored for the bundle
        val firmware = ota.getFirmwareData(77L).single()
        assertEquals("7.1.0", firmware.version)
        assertEquals("motor_7_1_0.hex", firmware.primaryFirmwareFile.fileName)
        assertEquals("motor_params.csv", firmware.secondaryFirmwareFile.fileName)
        val download = status.seen.filter { it?.step == FirmwareDownload("MOTOR") }.map { it?.state }
        assertEquals(Started, download.first())
        assertTrue("the download's progress", download.any { it is InProgress })
        assertEquals(Finished, download.last())
        // the motor already runs 7.1.0, so the update goes on to write the bundle id to the display
        assertEquals(Failure(NoBike.error), result)
    }
}
