package com.dorsavia.android.connectedbike

import app.browser.CoroutineDispatchers
import com.dorsavia.android.AppCompanionManager
import com.dorsavia.android.RemoteConfig
import com.dorsavia.android.awaitMain
import com.dorsavia.android.ui.viewmodels.RideManagerForTests
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.ridemanager.analytics.RideEndSource
import com.dorsavia.ridemanager.analytics.RideStartSource
import com.dorsavia.turbowrapper.metrics.MetricsApi
import java.lang.reflect.Proxy
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.DataStorage

/** With the app's ride-settings callback (set as AppImp sets it), a ride of the connected e-bike is saved with that bike's settings JSON. */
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
        val dao = rides.db.getRideDao()
        // What ConnectionStateObserver does for a connected bike; the ride's row then names its bike.
        manager.setPreference(preferTurboSensors = true, preferredTurboId = bike.uuid)
        awaitMain("the bike preference") { runBlocking { manager.getCurrentBikeUuid() } == bike.uuid }
        manager.trackScreen(RideStartSource.SmartControlSource, "Bike ride")
        // The ride's row is written after the recorder starts, its name last: a ride ended before that saves no settings.
        var ride: String? = null
        awaitMain("the ride's row") { ride = runBlocking { dao.getLatestRide() }?.takeIf { it.rideName == "Bike ride" }?.rideId; ride != null }
        manager.trackAction(RideEndSource.AutoTurbo)
        // By its id: once saved, the ride is no longer the latest ride in progress.
        awaitMain("the saved ride's settings", { runBlocking { dao.getRideById(ride) } }) {
            runBlocking { dao.getRideById(ride)?.bikeSettingsJson } == """{"tune":"SN1"}"""
        }
        rides.scope.cancel()
        bikes.close()
    }
}
