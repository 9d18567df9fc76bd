package com.dorsavia.turboconnect.repository

import androidx.room.Room
import com.dorsavia.turboconnect.bluetooth.unusedCore
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.db.SDKDatabase
import com.dorsavia.turboconnect.pubsub.KnownBikesEvent
import com.dorsavia.turboconnect.pubsub.Publisher
import com.dorsavia.turboconnect.pubsub.RendezvousPublisher
import com.dorsavia.turboconnect.repository.datasource.local.HardwareCompatibilityLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.KeystoreLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.KnownBikesLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.OtaLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.UserLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.HardwareCompatibilityRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.KeystoreRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.OtaRemoteDataSource
import com.dorsavia.turboconnect.service.remote.BikeModelService
import kotlinx.serialization.json.Json
import org.robolectric.RuntimeEnvironment

/**
 * The SDK's user, keystore, OTA and known-bike repositories as its Koin graph joins them, on an
 * in-memory SDKDatabase (SQLCipher's native library does not load on the JVM). The cloud services
 * are [unusedCore] proxies that the tests never reach, but for the bike-model service that a test
 * may hand in.
 */
internal class SdkRepositories(
    val knownBikesPublisher: Publisher<*, KnownBikesEvent> = RendezvousPublisher(replay = 16),
    bikeModelService: BikeModelService = unusedCore(),
) {
    private val app = RuntimeEnvironment.getApplication()
    val db: SDKDatabase = Room.inMemoryDatabaseBuilder(app, SDKDatabase::class.java).build()
    val dispatchers = DispatcherProvider()
    val users = UserRepository(UserLocalDataSource(db.userDao), dispatchers)
    val keystore = KeystoreRepository(dispatchers, KeystoreRemoteDataSource(unusedCore()), KeystoreLocalDataSource(db.knownBikesDao))
    val ota = OtaRepository(
        dispatchers,
        OtaLocalDataSource(db.firmwareBundleDao, db.firmwareDataDao, db.otaSettingsDao, db.otaInProgressUpdatesDao),
        OtaRemoteDataSource(unusedCore(), unusedCore(), bikeModelService, unusedCore(), unusedCore()),
        HardwareCompatibilityRepository(
            HardwareCompatibilityRemoteDataSource(unusedCore(), unusedCore()),
            HardwareCompatibilityLocalDataSource(Json, { app.assets.open(it) }, app.getSharedPreferences("hw", 0)),
        ),
        knownBikesPublisher,
    )
    val knownBikes = KnownBikesRepository(
        knownBikesPublisher, KnownBikesLocalDataSource(db.knownBikesDao, db.userKnownBikesDao), users, ota, dispatchers,
    )
}
