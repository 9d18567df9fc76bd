/*
 * Tests that RecordingStateListener.observe calls its stop callback only after a ride that was
 * recording has ended. READY followed by IN_RIDE_RECORDING does not stop it. The STOPPED that
 * follows does.
 */
package com.dorsavia.ridemanager

import app.metrics.RideRecorder.RecorderState
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The recording service's watch: it stops only once a ride that was in progress has ended. */
@RunWith(RobolectricTestRunner::class)
class RecordingStateListenerTest {
    @Test
    fun stopComesOnlyAfterARideEnded(): Unit = runBlocking {
        val listener = RecordingStateListener(RideDataStore())
        val stopped = CompletableDeferred<Unit>()
        // The new Job is not a child of runBlocking's job, so runBlocking does not wait for the
        // observer. The cancel at the end ends the observer.
        val serviceScope = CoroutineScope(coroutineContext + Job())
        listener.observe(serviceScope) { stopped.complete(Unit) }
        // Everything runs on runBlocking's single thread, so yield lets the observer start
        // collecting before any state is sent.
        yield()

        listener.onStateChanged(RecorderState.READY)
        listener.onStateChanged(RecorderState.IN_RIDE_RECORDING)
        // This yield lets the observer handle both states before the check that it has not
        // stopped.
        yield()
        assertFalse(stopped.isCompleted)

        listener.onStateChanged(RecorderState.STOPPED)
        // The timeout turns a missing stop into a test failure instead of a hang.
        withTimeout(5000) { stopped.await() }
        serviceScope.cancel()
    }
}
