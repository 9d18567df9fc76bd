/*
 * Builds a BikeRepository over the test repository's database and services, but with a MetricsApi
 * proxy that reports HMI-2 as the display version. It then runs TurboSensorObserver over
 * connections of two stored bikes and reads both rows back. The liaison gets a proxy that answers
 * null to every RideManager and RemoteConfig call.
 */
package com.dorsavia.android.connectedbike

import app.bike.Resource
import app.browser.CoroutineDispatchers
import com.dorsavia.android.AppCompanionManager
import com.dorsavia.android.RemoteConfig
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.ridemanager.RideManager
import com.dorsavia.turbowrapper.metrics.MetricsApi
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.DataStorage

/** A connected bike that has no display (HMI) version stored gets the one its display reports; one that has it is left. */
@RunWith(RobolectricTestRunner::class)
class TurboSensorObserverTest {
    @Test
    fun theDisplayVersionIsStoredForABikeWithoutOne() = runBlocking {
        val bikes = BikeRepositoryForTests()
        val metrics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MetricsApi::class.java)) { _, method, _ ->
            if (method.name == "getHmiHardwareVersion") flowOf(Resource.Success("HMI-2")) else null
        } as MetricsApi
        val base = bikes.repository
        // Shares base's bikeDao, so what the observer writes through this repository is what the
        // assertions read.
        val repository = BikeRepository(
            metrics, base.bikeDao, base.registrationDataSource, base.remoteDataSource, base.offlineSupport,
            CoroutineDispatchers(), bikes.deviceInfo, base.turboWrapper
        )
        val unused = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RideManager::class.java, RemoteConfig::class.java)) { _, _, _ -> null }
        val liaison = ConnectedBikeLiaison(
            unused as RideManager, AutoStartMonitor(unused, repository, unused as RemoteConfig, bikes.context), repository,
            AutoEndTimer(unused, unused), CoroutineDispatchers(), bikes.context, DataStorage(), AppCompanionManager(repository), unused
        )
        val withoutVersion = BikeRepositoryForTests.bike("SN1")
        val withVersion = BikeRepositoryForTests.bike("SN2").copy(hmiVersion = "HMI-1")
        // Both rows exist before the observer runs, so the reads below find them.
        base.bikeDao.insertBike(withoutVersion)
        base.bikeDao.insertBike(withVersion)

        TurboSensorObserver(liaison, flowOf(BikeConnectionState.Connected(withVersion), BikeConnectionState.Connected(withoutVersion))).observe()

        assertEquals("HMI-2", base.bikeDao.getBikeByUuid(withoutVersion.uuid)!!.hmiVersion)
        // The metrics would report HMI-2 for this bike too, so HMI-1 surviving shows that a stored
        // version is not overwritten.
        assertEquals("HMI-1", base.bikeDao.getBikeByUuid(withVersion.uuid)!!.hmiVersion)
        bikes.close()
    }
}
