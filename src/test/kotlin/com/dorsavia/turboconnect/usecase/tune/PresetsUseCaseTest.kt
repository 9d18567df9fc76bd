/*
 * Drives factory presets through a hand-built PresetsUseCase. A LEVO2 snapshot selects the bike
 * type, a MockWebServer answers the factory-presets request, the SDK database stores the rows, and
 * the tune configurations turn each row into Eco, Trail and Turbo modes. A BluetoothManager and
 * the publishers are built and registered as Koin singletons in the SDK's own Koin context before
 * the tune configurations are created. answerOf turns the callback API into a plain value by
 * pumping the main looper. The two calls to getFactoryPresets compare the first, network-served
 * answer with the second, which comes from the database.
 */
package com.dorsavia.turboconnect.usecase.tune

import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import com.dorsavia.turboconnect.api.tune.Como2TuneConfig
import com.dorsavia.turboconnect.api.tune.Levo1TuneConfig
import com.dorsavia.turboconnect.api.tune.Levo2TuneConfig
import com.dorsavia.turboconnect.api.tune.PLW2TuneConfig
import com.dorsavia.turboconnect.api.tune.PLWTuneConfig
import com.dorsavia.turboconnect.api.tune.TurboTuneConfig
import com.dorsavia.turboconnect.api.tune.VadoTuneConfig
import com.dorsavia.turboconnect.bluetooth.BluetoothManager
import com.dorsavia.turboconnect.bluetooth.central.BluetoothCentral
import com.dorsavia.turboconnect.bluetooth.peripheral.ControllerFactory
import com.dorsavia.turboconnect.bluetooth.turboCore
import com.dorsavia.turboconnect.bluetooth.unusedCore
import com.dorsavia.turboconnect.providers.DeviceInfoProvider
import com.dorsavia.turboconnect.pubsub.BluetoothStateEvent
import com.dorsavia.turboconnect.pubsub.KnownBikesEvent
import com.dorsavia.turboconnect.pubsub.NotifyParameterPublisher
import com.dorsavia.turboconnect.pubsub.NotifyPublisher
import com.dorsavia.turboconnect.pubsub.PeripheralStateUpdate
import com.dorsavia.turboconnect.pubsub.Publisher
import com.dorsavia.turboconnect.pubsub.ReadPublisher
import com.dorsavia.turboconnect.pubsub.RendezvousPublisher
import com.dorsavia.turboconnect.pubsub.ScanEvent
import com.dorsavia.turboconnect.pubsub.WritePublisher
import com.dorsavia.turboconnect.repository.ApplicationIdRepository
import com.dorsavia.turboconnect.repository.HardwareCompatibilityRepository
import com.dorsavia.turboconnect.repository.datasource.local.ApplicationIdLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.HardwareCompatibilityLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.TokenLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.ApplicationIdRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.HardwareCompatibilityRemoteDataSource
import org.koin.core.qualifier.named
import com.dorsavia.turboconnect.model.BikeSnapshot
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.tune.FactoryTunePreset
import com.dorsavia.turboconnect.model.tune.MetaParameterType.ASSIST_PEAK_POWER
import com.dorsavia.turboconnect.model.tune.MetaParameterType.ASSIST_SUPPORT
import com.dorsavia.turboconnect.model.tune.TravelMode
import com.dorsavia.turboconnect.providers.TuneConfigurationRepository
import com.dorsavia.turboconnect.pubsub.BikeConnectionPublisher
import com.dorsavia.turboconnect.pubsub.ConnectionStateUpdate
import com.dorsavia.turboconnect.pubsub.DefaultParameterReader
import com.dorsavia.turboconnect.pubsub.StatePublisher
import com.dorsavia.turboconnect.repository.AssistModesRepository
import com.dorsavia.turboconnect.repository.BikeSettingsEventRepository
import com.dorsavia.turboconnect.repository.FactoryPresetsRepository
import com.dorsavia.turboconnect.repository.PresetsRepository
import com.dorsavia.turboconnect.repository.SdkRepositories
import com.dorsavia.turboconnect.repository.cloudService
import com.dorsavia.turboconnect.repository.datasource.local.AssistModesLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.BikeSettingsEventLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.FactoryPresetsLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.PresetsLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.AssistModesRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.BikeSettingsEventRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.FactoryPresetsRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.PresetsRemoteDataSource
import com.dorsavia.turboconnect.usecase.BikeSettingsUseCase
import com.dorsavia.turboconnect.util.FileHelper
import kotlinx.serialization.json.Json
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.dorsavia.turboconnect.koin.TurboSDKKoinContextImpl
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Tune presets through the SDK's use case: the factory presets of the connected bike
 * come from the factory-presets service, are kept in the SDK database, and reach the caller with the
 * modes of the bike's tune configuration (support and peak power of Eco, Trail and Turbo).
 */
@RunWith(RobolectricTestRunner::class)
class PresetsUseCaseTest {
    /**
     * cloudService(server) points the factory-presets remote source at this server, and tearDown
     * shuts it down.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() {
        // Stopping the SDK Koin context frees it for the next test, which starts its own.
        TurboSDKKoinContextImpl.stopKoin()
        server.shutdown()
    }

    @Test
    fun factoryPresetsOfTheConnectedBikeArriveWithItsModesAndAreKept() {
        val app = RuntimeEnvironment.getApplication()
        val repositories = SdkRepositories()
        val dispatchers = repositories.dispatchers
        val db = repositories.db
        val snapshots = StatePublisher<Result<BikeSnapshot>>()
        // LEVO2 sets both the request path (/LEVO2) and the bikeType that every returned preset
        // carries.
        snapshots.publish(Success(BikeSnapshot(bikeSN = "SN1", bikeType = BikeType.LEVO2)))
        // The assist modes read bundled assets through the lambda and keep their own preferences
        // file.
        val assistModes = AssistModesRepository(
            dispatchers, snapshots, AssistModesRemoteDataSource(unusedCore(), unusedCore(), unusedCore()),
            AssistModesLocalDataSource(
                Json, FileHelper(app, dispatchers, FileHelper.StandardFileFactory()), { app.assets.open(it) },
                FileHelper.StandardFileFactory(), app.getSharedPreferences("assist-modes-test", 0),
            ),
        )
        // The hardware-compatibility source, the token store and the application id store share
        // this preferences file.
        val prefs = app.getSharedPreferences("presets-test", 0)
        // The manager, BikeSnapshotUseCase and BikeLockUseCase all get these same two publishers,
        // so they see one connection stream and one peripheral stream.
        val connections = StatePublisher<ConnectionStateUpdate>()
        val peripheralStates = StatePublisher<PeripheralStateUpdate>()
        val hwCompatibility = HardwareCompatibilityRepository(
            HardwareCompatibilityRemoteDataSource(unusedCore(), unusedCore()),
            HardwareCompatibilityLocalDataSource(Json, { app.assets.open(it) }, prefs),
        )
        val readPublisher = ReadPublisher(dispatchers, Json)
        val writePublisher = WritePublisher(dispatchers, Json)
        // The lambda answers null for every parameter lookup.
        val notifyPublisher = NotifyPublisher(NotifyParameterPublisher { null }, dispatchers)
        // No bike is linked: the tune configurations only need the manager to exist
        val manager = BluetoothManager(
            turboCore(), BluetoothCentral(app, dispatchers, ControllerFactory(repositories.ota)),
            StatePublisher<BluetoothStateEvent>(), RendezvousPublisher<ScanEvent>(), connections, peripheralStates,
            BikeSnapshotUseCase(
                peripheralStates, repositories.knownBikesPublisher as Publisher<KnownBikesEvent, KnownBikesEvent>, dispatchers,
                DefaultParameterReader(), snapshots, hwCompatibility,
            ),
            repositories.knownBikes,
            BikeLockUseCase(
                dispatchers, snapshots, BikeConnectionPublisher(connections, dispatchers),
                DeviceInfoProvider("1.0", 1, TokenLocalDataSource(prefs), ApplicationIdRepository(ApplicationIdRemoteDataSource(unusedCore()), ApplicationIdLocalDataSource(prefs))),
                repositories.bikeLock, repositories.knownBikes, readPublisher, writePublisher, notifyPublisher,
            ),
            dispatchers, repositories.users,
        )
        // Each single returns an object already built above, so any Koin lookup gets the same
        // instance this test wired, not a new one. Koin is started before the tune configurations
        // and use cases are constructed and used.
        TurboSDKKoinContextImpl.startKoin {
            modules(module {
                single { assistModes }
                single { manager }
                single { dispatchers }
                single<Json> { Json }
                single { readPublisher }
                single { writePublisher }
                single { notifyPublisher }
                // This smart-mode publisher is created only for Koin and nothing else in the test
                // uses it.
                single(named("SmartModePublisher")) { StatePublisher<Boolean?>() }
                single(named("BikeSnapshotPublisher")) { snapshots }
                single { hwCompatibility }
            })
        }
        // One configuration per bike family. TuneUseCase and BikeSettingsUseCase share this
        // repository, so both map parameters the same way.
        val tuneConfigurations = TuneConfigurationRepository(
            PLWTuneConfig(), VadoTuneConfig(), Levo1TuneConfig(), Levo2TuneConfig(), TurboTuneConfig(), Como2TuneConfig(), PLW2TuneConfig(),
        )
        // PresetsRepository and BikeSettingsEventRepository share this one event source on
        // db.bikeSettingsEventDao.
        val eventLocal = BikeSettingsEventLocalDataSource(db.bikeSettingsEventDao)
        // WorkManager stays initialized for the JVM, across test classes.
        runCatching { WorkManager.initialize(app, Configuration.Builder().build()) }
        val workManager = WorkManager.getInstance(app)
        // The use case's connection publisher wraps its own fresh StatePublisher, separate from
        // the connections stream the manager uses.
        val presets = PresetsUseCase(
            BikeConnectionPublisher(StatePublisher<ConnectionStateUpdate>(), dispatchers),
            dispatchers,
            TuneUseCase(tuneConfigurations, snapshots),
            BikeSettingsUseCase(dispatchers, DefaultParameterReader(), tuneConfigurations, Json),
            PresetsRepository(
                PresetsLocalDataSource(db.presetsDao, db.bikeSettingsEventPresetDao), PresetsRemoteDataSource(workManager, unusedCore()),
                eventLocal, dispatchers,
            ),
            snapshots,
            repositories.users,
            FactoryPresetsRepository(
                FactoryPresetsLocalDataSource(db.factoryPresetsDao, Json), FactoryPresetsRemoteDataSource(cloudService(server)), Json, dispatchers,
            ),
            BikeSettingsEventRepository(eventLocal, BikeSettingsEventRemoteDataSource(workManager, unusedCore()), dispatchers),
        )
        // One response is enqueued for the one expected request. assistMode1..3 carry support and
        // motorCurrentScale1..3 carry peak power, so Eco gets 35 and 40, Trail 60 and 70, and
        // Turbo 100 and 100.
        server.enqueue(
            MockResponse().setBody(
                """[{"id": 7, "settingName": "Factory", "settingType": "FACTORY", "assistMode1": 35, "assistMode2": 60,
                "assistMode3": 100, "motorCurrentScale1": 40, "motorCurrentScale2": 70, "motorCurrentScale3": 100}]""",
            ),
        )

        val first = factoryPresets(presets)
        // The second call is served from the SDK database: the service is asked once
        val second = factoryPresets(presets)

        // takeRequest returns the first recorded request, whose path is the snapshot's bike type.
        assertEquals("/LEVO2", server.takeRequest().path)
        // The count covers both calls, so the second answer must have come from the database.
        assertEquals(1, server.requestCount)
        // Each preset becomes (id, name, bike type) paired with, for every mode, [support, peak
        // power], in the order factoryPresets extracts them.
        val expected = listOf(
            Triple(7L, "Factory", BikeType.LEVO2) to listOf(
                TravelMode.ECO to listOf(35, 40), TravelMode.TRAIL to listOf(60, 70), TravelMode.TURBO to listOf(100, 100),
            ),
        )
        assertEquals(expected, first)
        assertEquals(expected, second)
    }

    /** Each preset with its support and peak power per mode */
    private fun factoryPresets(presets: PresetsUseCase) = answerOf<List<FactoryTunePreset>> { presets.getFactoryPresets(it) }
        .map { preset ->
            Triple(preset.id, preset.name, preset.bikeType) to preset.modes.map { mode ->
                mode.travelMode to listOf(ASSIST_SUPPORT, ASSIST_PEAK_POWER).map { type ->
                    mode.presetParameters.single { it.meta.parameterType == type }.value
                }
            }
        }

    /**
     * Polls for at most 10 s, idling the main looper every 10 ms so callbacks posted there can
     * run. A timeout leaves answer null and a Failure is not a Success, so either way the cast
     * throws and fails the test.
     */
    private fun <T> answerOf(call: ((Result<T>) -> Unit) -> Unit): T {
        var answer: Result<T>? = null
        // The callback may be called inside this call or later from the looper, so the loop below
        // checks answer before it waits.
        call { answer = it }
        val deadline = System.currentTimeMillis() + 10_000
        while (answer == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return (answer as Success).data
    }
}
