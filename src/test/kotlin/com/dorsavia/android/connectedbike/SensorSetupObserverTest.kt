/*
 * Feeds SensorSetupObserver a fixed sequence of connection states for two bikes and records every
 * RideManager call with the serial number of the EBikeSensor passed first. The recorded calls are
 * compared once observe returns.
 */
package com.dorsavia.android.connectedbike

import app.bike.DisconnectReason
import app.browser.CoroutineDispatchers
import com.dorsavia.android.AppCompanionManager
import com.dorsavia.android.RemoteConfig
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.ridemanager.RideManager
import com.dorsavia.sensors.EBikeSensor
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.DataStorage

/** The connected bike's sensor feeds the ride (once per bike); another bike's connection replaces it. */
@RunWith(RobolectricTestRunner::class)
class SensorSetupObserverTest {
    @Test
    fun aConnectedBikeGivesTheRideOneSensorUntilAnotherBikeConnects() = runBlocking {
        val bikes = BikeRepositoryForTests()
        val calls = mutableListOf<String>()
        // Every call returns null and is logged as its name and the first argument's serial
        // number, or null when that argument isn't an EBikeSensor, so any other ride manager call
        // would show up in the list and break the comparison.
        val rideManager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RideManager::class.java)) { _, method, args ->
            null.also { calls += "${method.name} ${(args?.firstOrNull() as? EBikeSensor)?.bikeRecord?.serialNumber}" }
        } as RideManager
        val remoteConfig = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RemoteConfig::class.java)) { _, _, _ ->
            throw UnsupportedOperationException()
        } as RemoteConfig
        val liaison = ConnectedBikeLiaison(
            rideManager, AutoStartMonitor(rideManager, bikes.repository, remoteConfig, bikes.context), bikes.repository,
            AutoEndTimer(remoteConfig, rideManager), CoroutineDispatchers(), bikes.context, DataStorage(),
            AppCompanionManager(bikes.repository), remoteConfig
        )
        val first = BikeRepositoryForTests.bike("SN1")
        val second = BikeRepositoryForTests.bike("SN2")

        SensorSetupObserver(liaison, flowOf(
            BikeConnectionState.Connected(first),
            BikeConnectionState.Connected(first),
            BikeConnectionState.Disconnected(first, DisconnectReason.BIKE_DISCONNECTED),
            BikeConnectionState.Connected(second),
        )).observe(this)

        // Four events give three calls: the repeated connect of SN1 adds no second sensor, and
        // SN1's sensor is removed before SN2's is added.
        assertEquals(listOf("addSensor SN1", "removeSensor SN1", "addSensor SN2"), calls)
        bikes.close()
    }
}
