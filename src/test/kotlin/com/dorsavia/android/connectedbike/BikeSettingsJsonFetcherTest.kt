package com.dorsavia.android.connectedbike

import app.browser.CoroutineDispatchers
import com.dorsavia.android.AppCompanionManager
import com.dorsavia.android.RemoteConfig
import com.dorsavia.android.awaitMain
import com.dorsavia.android.ui.viewmodels.RideManagerForTests
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.ridemanager.ActivityMapping
import com.dorsavia.ridemanager.analytics.RideEndSource
import com.dorsavia.ridemanager.analytics.RideStartSource
import com.dorsavia.turbowrapper.metrics.MetricsApi
import java.lang.reflect.Proxy
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.DataStorage

/** J14.9: with the app's ride-settings callback, a ride of the connected e-bike is saved with that bike's settings JSON. */
@RunWith(RobolectricTestRunner::class)
class BikeSettingsJsonFetcherTest {
    @Test
    fun theConnectedEBikesSettingsGoIntoTheSavedRide() {
        val rides = RideManagerForTests()
        val bikes = BikeRepositoryForTests { metrics -> object : MetricsApi by metrics { override fun observeModelName() = flowOf("""{"tune":"SN1"}""") } }
        val remoteConfig = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RemoteConfig::class.java)) { _, _, _ ->
            throw UnsupportedOperationException()
        } as RemoteConfig
        val manager = rides.rideManager
        val liaison = ConnectedBikeLiaison(
            manager, AutoStartMonitor(manager, bikes.repository, remoteConfig, bikes.context), bikes.repository,
            AutoEndTimer(remoteConfig, manager), CoroutineDispatchers(), bikes.context, DataStorage(),
            AppCompanionManager(bikes.repository), remoteConfig
        )
        manager.setCallback(BikeSettingsJsonFetcher(liaison))
        val bike = bikes.selectBike("SN1")
        // What ConnectionStateObserver does for a connected bike.
        manager.setPreference(preferTurboSensors = true, preferredTurboId = bike.uuid)
        awaitMain("the bike preference") { runBlocking { manager.settingsRepository.sport.first() } == ActivityMapping.EBiking }

        manager.trackScreen(RideStartSource.SmartControlSource, "Bike ride")
        awaitMain("recording") { manager.isRecording() }
        Thread.sleep(1500)
        manager.trackAction(RideEndSource.AutoTurbo)
        awaitMain("the saved ride's settings") { runBlocking { rides.db.getRideDao().getLatestRide()?.bikeSettingsJson } == """{"tune":"SN1"}""" }
        rides.scope.cancel()
        bikes.close()
    }
}
