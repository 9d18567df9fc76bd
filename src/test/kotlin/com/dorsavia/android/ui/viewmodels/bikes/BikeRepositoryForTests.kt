package com.dorsavia.android.ui.viewmodels.bikes

import analytics.event.AnalyticsEvent
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.room.Room
import app.browser.CoroutineDispatchers
import app.settings.AnalyticsTracker
import com.dorsavia.bikes.database.Bike
import com.dorsavia.bikes.database.BikeDatabase
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.bikes.database.BrsBikeDataRepository
import com.dorsavia.bikes.database.ConfigServiceRepository
import com.dorsavia.bikes.offlineSupport.PendingBikeOperationDatabase
import com.dorsavia.bikes.offlineSupport.PendingBikeOperationsRepository
import configservice.ConfigServiceApi
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import com.dorsavia.networking.registration.RegistrationApi
import com.dorsavia.turboconnect.ITurboConnect
import com.dorsavia.turboconnect.UnauthorizedTurboConnectInstance
import com.dorsavia.turboconnect.disposables.Disposer
import com.dorsavia.turbowrapper.AuthenticationListenerHolder
import com.dorsavia.turbowrapper.FirmwareRepository
import com.dorsavia.turbowrapper.LogFilter
import com.dorsavia.turbowrapper.TurboConnector
import com.dorsavia.turbowrapper.TurboDisposerFactory
import com.dorsavia.turbowrapper.TurboDisposerHolder
import com.dorsavia.turbowrapper.TurboScanner
import com.dorsavia.turbowrapper.TurboTuneHelper
import com.dorsavia.turbowrapper.TurboWrapperImpl
import com.dorsavia.turbowrapper.bikelock.TurboBikeLockImpl
import com.dorsavia.turbowrapper.metrics.BatteryMetrics
import com.dorsavia.turbowrapper.metrics.HmiMetrics
import com.dorsavia.turbowrapper.metrics.MetricsApi
import com.dorsavia.turbowrapper.metrics.MotorMetrics
import com.dorsavia.turbowrapper.metrics.SystemMetrics
import com.dorsavia.turbowrapper.metrics.TurboMetricsImpl
import com.dorsavia.turbowrapper.screencustomization.BikeScreenManager
import com.dorsavia.turbowrapper.smartmode.TurboSmartControlImpl
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit

/**
 * The bike repository as the app component builds it (binding 16): Room bike and pending-operation
 * databases (in memory), the registration and configuration services (a local mock server that
 * answers nothing here), and the wrapper on the SDK instance that has no authorization, so a
 * command reaches the SDK and is refused there (no bike is reached), or on [sdk]. [bikeValues]
 * may give the bike's live values that the SDK reads from a connected bike.
 */
class BikeRepositoryForTests(
    sdk: ITurboConnect = UnauthorizedTurboConnectInstance,
    bikeValues: (MetricsApi) -> MetricsApi = { it },
) {
    val context: Context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val bikeDb = Room.inMemoryDatabaseBuilder(context, BikeDatabase::class.java).allowMainThreadQueries().build()
    private val pendingDb = Room.inMemoryDatabaseBuilder(context, PendingBikeOperationDatabase::class.java).allowMainThreadQueries().build()
    private val tracker = object : AnalyticsTracker {
        override fun onEvent(analyticsEvent: AnalyticsEvent) {}
        override fun onScreenName(screenName: String) {}
        override fun reset() {}
        override fun setBusy(pushed: Boolean) {}
        override fun onItemChanged(item: DeviceInfoRepository.ConnectivityState) {}
    }
    val deviceInfo = DeviceInfoRepository(context)
    val repository: BikeRepository

    init {
        val retrofit = Retrofit.Builder().baseUrl(server.url("/")).build()
        val config = ConfigServiceRepository(retrofit.create(ConfigServiceApi::class.java))
        val connector = TurboConnector(sdk)
        val tune = TurboTuneHelper(connector)
        val wrapper = TurboWrapperImpl(
            TurboScanner(sdk, Disposer, tracker), connector, AuthenticationListenerHolder(), tune,
            TurboDisposerFactory(sdk, Disposer), TurboBikeLockImpl(tune), BikeScreenManager(tune),
            TurboSmartControlImpl(tune), FirmwareRepository(sdk), TurboDisposerHolder(sdk, Disposer), LogFilter(sdk)
        )
        repository = BikeRepository(
            bikeValues(TurboMetricsImpl(BatteryMetrics(), MotorMetrics(), SystemMetrics(), HmiMetrics(), wrapper)),
            bikeDb.getBikeDao(),
            BrsBikeDataRepository(retrofit.create(RegistrationApi::class.java)),
            config,
            PendingBikeOperationsRepository(pendingDb.getPendingBikeOperationDao(), config),
            CoroutineDispatchers(),
            deviceInfo,
            wrapper,
        )
    }

    /** A selected e-bike in the bike database. */
    fun selectBike(serial: String = "SN1"): Bike = bike(serial).also { runBlocking { repository.bikeDao.insertBike(it) } }

    /** The phone on Wi-Fi (online = true) or without any network. */
    fun online(online: Boolean) {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    fun close() {
        // An open still running on Room's disk thread would wait for close()'s lock while close() waits for the open.
        bikeDb.openHelper.writableDatabase
        pendingDb.openHelper.writableDatabase
        bikeDb.close()
        pendingDb.close()
        server.shutdown()
    }

    companion object {
        fun bike(serial: String) = Bike(
            1, "uuid-$serial", serial, emptySet(), true, "Mine", false, true, null, null,
            true, true, true, "id-$serial", null, false, null, null, false, null
        )
    }
}
