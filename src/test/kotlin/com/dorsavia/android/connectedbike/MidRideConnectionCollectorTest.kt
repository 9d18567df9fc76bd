/*
 * Drives MidRideConnectionCollector with fixed connection sequences and records which RideManager
 * methods it calls, first while the proxy reports no recording and then while it reports one. Each
 * run uses a new collector, and calls accumulates across both runs. The second assertion lists
 * only the recording run's calls because the first run added none.
 */
package com.dorsavia.android.connectedbike

import app.bike.DisconnectReason
import app.browser.CoroutineDispatchers
import com.dorsavia.android.AppCompanionManager
import com.dorsavia.android.RemoteConfig
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.ridemanager.RideManager
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.DataStorage

/** A recording ride is paused by force when the bike drops, and resumed when it connects again. */
@RunWith(RobolectricTestRunner::class)
class MidRideConnectionCollectorTest {
    @Test
    fun aDropMidRidePausesAndAReconnectResumes() = runBlocking {
        val bikes = BikeRepositoryForTests()
        var recording = false
        val calls = mutableListOf<String>()
        // isRecording answers the current flag, and every other call returns null and appends its
        // method name, so calls holds exactly what the collector asked of the ride manager.
        val rideManager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RideManager::class.java)) { _, method, _ ->
            if (method.name == "isRecording") recording else null.also { calls += method.name }
        } as RideManager
        // Any call to this RemoteConfig throws.
        val remoteConfig = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RemoteConfig::class.java)) { _, _, _ ->
            throw UnsupportedOperationException()
        } as RemoteConfig
        val liaison = ConnectedBikeLiaison(
            rideManager, AutoStartMonitor(rideManager, bikes.repository, remoteConfig, bikes.context), bikes.repository,
            AutoEndTimer(remoteConfig, rideManager), CoroutineDispatchers(), bikes.context, DataStorage(),
            AppCompanionManager(bikes.repository), remoteConfig
        )
        val bike = BikeRepositoryForTests.bike("SN1")
        val connected = BikeConnectionState.Connected(bike)
        val dropped = BikeConnectionState.Disconnected(bike, DisconnectReason.BIKE_DISCONNECTED)

        MidRideConnectionCollector(liaison).collect(this, flowOf(connected, dropped))
        assertEquals(emptyList<String>(), calls)

        recording = true
        // Five events give three calls, so not every drop or connect reaches the ride manager, and
        // the exact list also fixes their order.
        MidRideConnectionCollector(liaison).collect(this, flowOf(dropped, connected, dropped, dropped, connected))
        assertEquals(listOf("start", "stop", "start"), calls)
        bikes.close()
    }
}
