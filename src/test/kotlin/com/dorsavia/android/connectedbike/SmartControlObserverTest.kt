/*
 * Runs a fresh SmartControlObserver for each ride state over a one-event connection flow and
 * collects the behavior variable from every log line. A proxy that is both RideManager and
 * RemoteConfig turns every feature flag on and serves the current recording state. A MetricsApi
 * wrapper serves the current smartControl status and passes all other calls to the real metrics.
 */
package com.dorsavia.android.connectedbike

import app.bike.ActivityState
import app.bike.DisconnectReason
import app.browser.CoroutineDispatchers
import com.dorsavia.android.AppCompanionManager
import com.dorsavia.android.RemoteConfig
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.core.logging.LogTree
import com.dorsavia.ridemanager.RecordingState
import com.dorsavia.ridemanager.RideManager
import com.dorsavia.turbowrapper.metrics.MetricsApi
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.DataStorage

/** With the smart control flag on, the ride's pause pauses the connected bike's smart control, its stop stops it and riding on resumes it. */
@RunWith(RobolectricTestRunner::class)
class SmartControlObserverTest {
    /**
     * Read on each observeStatus call, so changing it alters what later observers see.
     */
    private var smartControl = ActivityState.ACTIVE
    private val bikes = BikeRepositoryForTests { metrics ->
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MetricsApi::class.java)) { _, method, args ->
            if (method.name == "observeStatus") flowOf(smartControl) else method.invoke(metrics, *args.orEmpty())
        } as MetricsApi
    }

    @After
    fun close() {
        // Clears the capturing log tree so later tests don't feed its list.
        LogTree.treeArray = arrayOf()
        bikes.close()
    }

    @Test
    fun theRidesPauseAndStopReachSmartControl() = runBlocking {
        val bike = bikes.selectBike()
        // Each command to the bike, as the bike repository logs it (this bike refuses them all).
        val sent = mutableListOf<String>()
        LogTree.treeArray = arrayOf(LogTree(false) { line -> line.logMessage.variables?.get("behavior")?.let { sent += it } })
        var recording: RecordingState = RecordingState.Idle.INSTANCE
        val app = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RideManager::class.java, RemoteConfig::class.java)) { _, method, _ ->
            when (method.name) {
                "observeFeature" -> flowOf(true)
                "observeRecordingState" -> flowOf(recording)
                else -> null
            }
        }
        val liaison = ConnectedBikeLiaison(
            app as RideManager, AutoStartMonitor(app, bikes.repository, app as RemoteConfig, bikes.context), bikes.repository,
            AutoEndTimer(app, app), CoroutineDispatchers(), bikes.context, DataStorage(), AppCompanionManager(bikes.repository), app
        )
        // Sets the state the proxy will report, empties the capture, runs one observer to
        // completion and returns a copy, so the next clear doesn't empty a result already
        // returned.
        suspend fun sentOn(state: RecordingState, connection: BikeConnectionState = BikeConnectionState.Connected(bike)): List<String> {
            recording = state
            sent.clear()
            SmartControlObserver(liaison, flowOf(connection)).observe()
            return sent.toList()
        }

        // Idle is the recorder's auto-pause, Stopped its stop, Saved riding (RideRecoveryCollector).
        assertEquals(listOf("PauseSmartControl"), sentOn(RecordingState.Idle.INSTANCE))
        assertEquals(listOf("StopSmartControl"), sentOn(RecordingState.Stopped(false)))
        // Resumed is the recorder's forced pause: it pauses an active smart control and leaves a paused one.
        assertEquals(listOf("PauseSmartControl"), sentOn(RecordingState.Resumed.INSTANCE))
        // From here the bike reports a paused smart control, for the remaining checks as well.
        smartControl = ActivityState.PAUSED
        assertEquals(emptyList<String>(), sentOn(RecordingState.Resumed.INSTANCE))
        // With the status still paused, Saved resumes it.
        assertEquals(listOf("ResumeSmartControl"), sentOn(RecordingState.Saved.INSTANCE))
        // A disconnected bike gets no command, even when a paused smart control would otherwise be
        // resumed.
        assertEquals(emptyList<String>(), sentOn(RecordingState.Saved.INSTANCE, BikeConnectionState.Disconnected(bike, DisconnectReason.BIKE_DISCONNECTED)))
    }
}
