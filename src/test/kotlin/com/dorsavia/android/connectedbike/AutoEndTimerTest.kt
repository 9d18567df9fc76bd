/*
 * Runs AutoEndTimer against two reflective proxies: a RideManager whose events hold a Resumed
 * state, and a RemoteConfig that answers every call with a flow of 300. The timer runs in a child
 * coroutine. The test takes its first non-null remaining-time state and checks its duration and
 * its end against a clock reading taken before launch, then cancels the run.
 */
package com.dorsavia.android.connectedbike

import com.dorsavia.android.RemoteConfig
import com.dorsavia.ridemanager.RecordingState
import com.dorsavia.ridemanager.RideManager
import java.lang.reflect.Proxy
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A running auto end timer ends its interval from now, in epoch milliseconds (they overflowed an Int). */
@RunWith(RobolectricTestRunner::class)
class AutoEndTimerTest {
    @Test
    fun theTimerEndsItsIntervalFromNow() = runBlocking {
        // A forced pause (the bike gone) lets the timer run; the auto end interval is 300 s.
        val rideManager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RideManager::class.java)) { _, method, _ ->
            if (method.name == "getEvents") MutableStateFlow<RecordingState>(RecordingState.Resumed.INSTANCE) else null
        } as RideManager
        // Every RemoteConfig method gets the same one-value flow, so any setting the timer reads
        // is 300.
        val remoteConfig = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RemoteConfig::class.java)) { _, _, _ ->
            flowOf(300L)
        } as RemoteConfig
        val timer = AutoEndTimer(remoteConfig, rideManager)
        val before = System.currentTimeMillis()
        // runBlocking waits for its children, so this run is cancelled at the end, and runCatching
        // keeps a failure of go() from failing the test's scope.
        val run = launch { runCatching { timer.go() } }
        val state = timer.remainingTime.filterNotNull().first()
        assertEquals(300_000, state.durationMillis)
        // 300 s is 300 000 ms, and the 10 s slack covers the time from reading before to the timer
        // taking its start.
        assertTrue("ends at ${state.endMillis}, started $before", state.endMillis - before in 300_000L..310_000L)
        run.cancelAndJoin()
    }
}
