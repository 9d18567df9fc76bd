/*
 * Builds the SDK's repositories for Robolectric tests by hand, wiring them in the order the
 * constructors below need. Each instance opens its own in-memory SDKDatabase, so every test that
 * creates one starts empty. Cloud services default to unusedCore, and a test passes in only the
 * ones it answers through cloudService. The knownBikesPublisher, with a replay of 16 by default,
 * is shared by the OTA and known-bike repositories.
 */
package com.dorsavia.turboconnect.repository

import androidx.room.Room
import com.dorsavia.turboconnect.bluetooth.unusedCore
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.db.SDKDatabase
import com.dorsavia.turboconnect.pubsub.KnownBikesEvent
import com.dorsavia.turboconnect.pubsub.Publisher
import com.dorsavia.turboconnect.pubsub.RendezvousPublisher
import com.dorsavia.turboconnect.repository.datasource.local.BikeLockLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.HardwareCompatibilityLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.KeystoreLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.KnownBikesLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.OtaLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.UserLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.BikeLockRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.HardwareCompatibilityRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.KeystoreRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.OtaRemoteDataSource
import com.dorsavia.turboconnect.service.remote.BikeLockService
import com.dorsavia.turboconnect.service.remote.BikeModelService
import com.dorsavia.turboconnect.service.remote.FileService
import com.dorsavia.turboconnect.service.remote.FirmwareBundleService
import com.dorsavia.turboconnect.service.remote.FirmwareFileLinkService
import com.dorsavia.turboconnect.service.remote.diagnose.BikeSettingsService
import com.dorsavia.turboconnect.util.retrofit.ResultCallAdapterFactory
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.mockwebserver.MockWebServer
import retrofit2.Retrofit
import kotlinx.serialization.json.Json
import org.robolectric.RuntimeEnvironment

/**
 * The SDK's user, keystore, OTA and known-bike repositories as its Koin graph joins them, on an
 * in-memory SDKDatabase (SQLCipher's native library does not load on the JVM). The cloud services
 * are [unusedCore] proxies that the tests never reach, but for the ones that a test hands in
 * ([cloudService] on a MockWebServer).
 */
internal class SdkRepositories(
    val knownBikesPublisher: Publisher<*, KnownBikesEvent> = RendezvousPublisher(replay = 16),
    bikeModelService: BikeModelService = unusedCore(),
    bikeLockService: BikeLockService = unusedCore(),
    bikeSettingsService: BikeSettingsService = unusedCore(),
    firmwareBundleService: FirmwareBundleService = unusedCore(),
    firmwareFileLinkService: FirmwareFileLinkService = unusedCore(),
    fileService: FileService = unusedCore(),
) {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A new in-memory database for each instance; nothing persists between tests.
     */
    val db: SDKDatabase = Room.inMemoryDatabaseBuilder(app, SDKDatabase::class.java).build()
    val dispatchers = DispatcherProvider()
    /**
     * The user repository is what tests sign in through, and knownBikes reads the same instance.
     */
    val users = UserRepository(UserLocalDataSource(db.userDao), dispatchers)
    /**
     * The keystore's remote source always gets unusedCore, whatever the test passes in.
     */
    val keystore = KeystoreRepository(dispatchers, KeystoreRemoteDataSource(unusedCore()), KeystoreLocalDataSource(db.knownBikesDao))
    /**
     * The hardware-compatibility local source reads the app's assets and its own "hw" preferences.
     */
    val hardwareCompatibility = HardwareCompatibilityRepository(
        HardwareCompatibilityRemoteDataSource(unusedCore(), unusedCore()),
        HardwareCompatibilityLocalDataSource(Json, { app.assets.open(it) }, app.getSharedPreferences("hw", 0)),
    )
    /**
     * OTA takes every service passed in, plus the hardware-compatibility repository built above,
     * so hardwareCompatibility must be initialized first.
     */
    val ota = OtaRepository(
        dispatchers,
        OtaLocalDataSource(db.firmwareBundleDao, db.firmwareDataDao, db.otaSettingsDao, db.otaInProgressUpdatesDao),
        OtaRemoteDataSource(firmwareBundleService, firmwareFileLinkService, bikeModelService, bikeSettingsService, fileService),
        hardwareCompatibility,
        knownBikesPublisher,
    )
    /**
     * The bike lock reads and writes pins through knownBikesDao, the same table that knownBikes
     * and the keystore use.
     */
    val bikeLock = BikeLockRepository(dispatchers, BikeLockLocalDataSource(db.knownBikesDao), BikeLockRemoteDataSource(bikeLockService))
    /**
     * The known-bikes repository gets the users and ota instances from above, so a login made
     * through users or an OTA started through ota is what it sees.
     */
    val knownBikes = KnownBikesRepository(
        knownBikesPublisher, KnownBikesLocalDataSource(db.knownBikesDao, db.userKnownBikesDao), users, ota, dispatchers,
    )
}

/** A cloud service of the SDK as its network module builds it (Result calls, JSON), on [server] */
internal inline fun <reified T> cloudService(server: MockWebServer): T = Retrofit.Builder().baseUrl(server.url("/"))
    .addCallAdapterFactory(ResultCallAdapterFactory())
    .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
    .build().create(T::class.java)
