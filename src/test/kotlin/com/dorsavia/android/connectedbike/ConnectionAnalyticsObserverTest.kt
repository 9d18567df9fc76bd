package com.dorsavia.android.connectedbike

import app.bike.DisconnectReason
import app.browser.CoroutineDispatchers
import com.dorsavia.android.AppCompanionManager
import com.dorsavia.android.RemoteConfig
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.ridemanager.RecordingState
import com.dorsavia.ridemanager.RideManager
import com.dorsavia.ridemanager.analytics.RideEndSource
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.DataStorage

/**
 * A mid-ride disconnect of the selected bike runs the auto end timer: the ride ends as AutoTurbo when it
 * completes; a timer cancelled because the ride went on ends nothing, and the next disconnect is still seen.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectionAnalyticsObserverTest {
    @Test
    fun aDisconnectMidRideEndsTheRideOnceTheAutoEndTimerCompletes() = runBlocking {
        val bikes = BikeRepositoryForTests()
        val state = MutableStateFlow<RecordingState>(RecordingState.Saved.INSTANCE)
        val ends = mutableListOf<Any?>()
        val rideManager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RideManager::class.java)) { _, method, args ->
            when (method.name) {
                "isRecording" -> true
                "getEvents" -> state
                "trackAction" -> ends.add(args[0])
                else -> null
            }
        } as RideManager
        // The auto end interval is 1 s.
        val remoteConfig = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RemoteConfig::class.java)) { _, _, _ ->
            flowOf(1L)
        } as RemoteConfig
        val liaison = ConnectedBikeLiaison(
            rideManager, AutoStartMonitor(rideManager, bikes.repository, remoteConfig, bikes.context), bikes.repository,
            AutoEndTimer(remoteConfig, rideManager), CoroutineDispatchers(), bikes.context, DataStorage(),
            AppCompanionManager(bikes.repository), remoteConfig
        )
        val selected = BikeRepositoryForTests.bike("SN1").copy(isSelected = true)
        val dropped = BikeConnectionState.Disconnected(selected, DisconnectReason.BIKE_DISCONNECTED)
        val otherDropped = BikeConnectionState.Disconnected(selected.copy(isSelected = false), DisconnectReason.BIKE_DISCONNECTED)

        ConnectionAnalyticsObserver(liaison).observe(flow {
            // Still recording (not paused): the timer is cancelled and the ride goes on.
            emit(dropped)
            state.value = RecordingState.Resumed.INSTANCE
            emit(BikeConnectionState.Connected(selected))
            emit(otherDropped)
            emit(dropped)
        })
        assertEquals(listOf(RideEndSource.AutoTurbo), ends)
        bikes.close()
    }
}
