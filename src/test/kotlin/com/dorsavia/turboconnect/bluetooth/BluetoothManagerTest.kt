/*
 * Wires a BluetoothManager by hand from SdkRepositories, a channel whose identification steps are
 * scripted, a Koin module and publishers it shares with the use cases. It then drives one
 * connection through Robolectric's GATT shadow. Order matters here. The user is logged in first.
 * Koin is started before the manager exists and reaches it through a lateinit. The characteristic
 * value is set before the connection is reported. The test then polls the connection publisher,
 * which the manager and the lock use case share, until it holds Connected.
 */
package com.dorsavia.turboconnect.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import com.dorsavia.turboconnect.bluetooth.central.BluetoothCentral
import com.dorsavia.turboconnect.bluetooth.peripheral.ControllerFactory
import com.dorsavia.turboconnect.db.entity.AccessToken
import com.dorsavia.turboconnect.model.BikeInfo
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.BikeSnapshot
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.IdentificationData
import com.dorsavia.turboconnect.model.IdentificationResult
import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.ScannedBike
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.SystemState
import com.dorsavia.turboconnect.model.auth.UserCredentials
import com.dorsavia.turboconnect.providers.DeviceInfoProvider
import com.dorsavia.turboconnect.pubsub.BikeConnectionPublisher
import com.dorsavia.turboconnect.pubsub.BluetoothStateEvent
import com.dorsavia.turboconnect.pubsub.Connected
import com.dorsavia.turboconnect.pubsub.ConnectionStateUpdate
import com.dorsavia.turboconnect.pubsub.DefaultParameterReader
import com.dorsavia.turboconnect.pubsub.KnownBikesEvent
import com.dorsavia.turboconnect.pubsub.NotifyParameterPublisher
import com.dorsavia.turboconnect.pubsub.NotifyPublisher
import com.dorsavia.turboconnect.pubsub.PeripheralStateUpdate
import com.dorsavia.turboconnect.pubsub.Publisher
import com.dorsavia.turboconnect.pubsub.ReadPublisher
import com.dorsavia.turboconnect.pubsub.RendezvousPublisher
import com.dorsavia.turboconnect.pubsub.ScanEvent
import com.dorsavia.turboconnect.pubsub.StatePublisher
import com.dorsavia.turboconnect.pubsub.WritePublisher
import com.dorsavia.turboconnect.repository.ApplicationIdRepository
import com.dorsavia.turboconnect.repository.HardwareCompatibilityRepository
import com.dorsavia.turboconnect.repository.SdkRepositories
import com.dorsavia.turboconnect.repository.cloudService
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import com.dorsavia.turboconnect.repository.datasource.local.ApplicationIdLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.HardwareCompatibilityLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.TokenLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.ApplicationIdRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.HardwareCompatibilityRemoteDataSource
import com.dorsavia.turboconnect.usecase.tune.BikeLockUseCase
import com.dorsavia.turboconnect.usecase.tune.BikeSnapshotUseCase
import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.dorsavia.turboconnect.koin.TurboSDKKoinContextImpl
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The SDK's connect call: BluetoothManager opens a connection to a bike, the central links it
 * and identifies it (Robolectric's Bluetooth shadows stand for the radio, a scripted sequence for
 * the bike's native core), and the manager stores it as a known bike of the signed-in user and
 * publishes it as connected.
 */
@RunWith(RobolectricTestRunner::class)
class BluetoothManagerTest {
    /**
     * The read service handed to both turboCore instances. The shadow GATT below offers a service
     * with this UUID.
     */
    private val service1 = UUID.fromString("00000100-0000-1000-8000-00805f9b34fb")
    /**
     * Random UUIDs are used for both characteristics; the test only adds them to the service and
     * sets the read value.
     */
    private val write1 = BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE)
    private val read1 = BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ)

    /**
     * Backs the bike settings service; the only queued response is the 404 below.
     */
    private val server = MockWebServer()

    @After
    fun stop() {
        TurboSDKKoinContextImpl.stopKoin()
        server.shutdown()
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun openingAConnectionEndsInAConnectedKnownBikeOfTheSignedInUser() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // Turns on Robolectric's default adapter before the manager or the central ask for it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // The bike's cloud record is not found: it is stored without a model
        server.enqueue(MockResponse().setResponseCode(404))
        val repositories = SdkRepositories(bikeSettingsService = cloudService(server))
        val dispatchers = repositories.dispatchers
        repositories.users.login(UserCredentials("rider@example.com", AccessToken("jwt", 1L, System.currentTimeMillis() + 60_000, "Bearer", "bike", "refresh")))
        // Login completes asynchronously, so currentUser is polled every 10 ms for up to 10 s.
        withTimeout(10_000) { while (repositories.users.currentUser == null) delay(10) }

        // Identification is answered twice. First comes a valid but incomplete step with two bytes
        // to send, then a complete one with serial SN7, a prototype bike in state ON. The serial
        // checked at the end comes from here.
        val channel = BluetoothChannel(
            turboCore(readService = service1),
            ScriptedSequence(
                IdentificationResult(isValid = true, isComplete = false, toSend = byteArrayOf(0x10, 0x01)),
                IdentificationResult(isValid = true, isComplete = true, toSend = byteArrayOf(), data = IdentificationData(BikeType.PROTOTYPE, "SN7", systemState = SystemState.ON)),
            ),
            "prod"
        )
        // lateinit lets the Koin single and the lambda below refer to the manager built further
        // down. Reading it before assignment would throw.
        lateinit var manager: BluetoothManager
        TurboSDKKoinContextImpl.startKoin {
            modules(module {
                // Declared as a factory, yet it hands back the same channel instance every time.
                factory(named("BluetoothChannel")) { channel }
                single<Publisher<*, *>> { NotifyParameterPublisher { null } }
                single<Json> { Json }
                single { repositories.keystore }
                single { repositories.users }
                single { manager }
                single { dispatchers }
            })
        }
        val prefs = app.getSharedPreferences("sdk", 0)
        // The local source reads embedded JSON that lists no versions for any of the four hardware
        // keys.
        val hwCompatibility = HardwareCompatibilityRepository(
            HardwareCompatibilityRemoteDataSource(unusedCore(), unusedCore()),
            HardwareCompatibilityLocalDataSource(Json, { """{"hw_compatibility":{"TCU1":[],"TCDw":[],"TCU2":[],"TCDw2":[]}}""".byteInputStream() }, prefs),
        )
        // Shared state: the manager publishes into it, the lock use case's BikeConnectionPublisher
        // wraps it, and the test polls it for Connected.
        val connections = StatePublisher<ConnectionStateUpdate>()
        val peripheralStates = StatePublisher<PeripheralStateUpdate>()
        // Snapshot results are shared between the snapshot use case and the lock use case.
        val snapshots = StatePublisher<Result<BikeSnapshot>>()
        // The known bikes publisher is cast to the exact Publisher type the use case takes; this
        // is the cast the UNCHECKED_CAST suppression covers.
        val snapshotUseCase = BikeSnapshotUseCase(
            peripheralStates, repositories.knownBikesPublisher as Publisher<KnownBikesEvent, KnownBikesEvent>, dispatchers,
            DefaultParameterReader(), snapshots, hwCompatibility,
        )
        // Its notify publisher reads manager.notifyPublisher inside a lambda, so it works only
        // once manager has been assigned below.
        val bikeLockUseCase = BikeLockUseCase(
            dispatchers, snapshots, BikeConnectionPublisher(connections, dispatchers),
            DeviceInfoProvider("1.0", 1, TokenLocalDataSource(prefs), ApplicationIdRepository(ApplicationIdRemoteDataSource(unusedCore()), ApplicationIdLocalDataSource(prefs))),
            repositories.bikeLock, repositories.knownBikes, ReadPublisher(dispatchers, Json), WritePublisher(dispatchers, Json),
            NotifyPublisher(NotifyParameterPublisher { manager.notifyPublisher }, dispatchers),
        )
        // The manager gets its own turboCore with the same read service, separate from the
        // channel's.
        manager = BluetoothManager(
            turboCore(readService = service1),
            BluetoothCentral(app, dispatchers, ControllerFactory(repositories.ota)),
            StatePublisher<BluetoothStateEvent>(), RendezvousPublisher<ScanEvent>(), connections, peripheralStates,
            snapshotUseCase, repositories.knownBikes, bikeLockUseCase, dispatchers, repositories.users,
        )
        // The deprecated setter stores the value read back from this characteristic. It begins
        // with the same two bytes the first identification step sends.
        @Suppress("DEPRECATION")
        read1.value = byteArrayOf(0x10, 0x01, 0x7F)

        val bike = ScannedBike("Trail", "00:11:22:33:44:99", bikeInfo = BikeInfo())
        // Success only means the request was accepted; the link itself completes later, driven
        // through the shadow below.
        assertEquals(Success(Unit), manager.openConnection(bike, autoConnect = false))
        // The central hands out the connecting peripheral once it has started the link
        val peripheral = withTimeout(20_000) {
            // The peripheral is fetched again on each pass, because its gatt is set only once the
            // central has started the link.
            var p = manager.bluetoothCentral.getPeripheral(bike.address)
            while (p.gatt == null) { delay(10); p = manager.bluetoothCentral.getPeripheral(bike.address) }
            p
        }
        // Services are added to the shadow GATT first, then the connection is reported for the
        // peripheral's address.
        shadowOf(peripheral.gatt).apply {
            addDiscoverableService(BluetoothGattService(service1, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
                addCharacteristic(write1)
                addCharacteristic(read1)
            })
        }.notifyConnection(peripheral.address)

        // Thirty seconds bound the whole link, identification and storing of the bike, with a poll
        // every 10 ms.
        val connected = withTimeout(30_000) {
            while (connections.value !is Connected) delay(10)
            connections.value as Connected
        }
        // The serial comes from the scripted identification data, and the address from the scanned
        // bike.
        assertEquals("SN7" to bike.address, connected.bike.bikeSN to connected.bike.address)
        // Exactly one known bike, SN7, is stored for the signed-in user after the connection.
        assertEquals(listOf("SN7"), repositories.knownBikes.getKnownBikes().map { it.bikeSN })
        // The manager's own connectedBike state must match what the publisher reported.
        assertEquals(connected.bike, manager.connectedBike.value)
    }
}
