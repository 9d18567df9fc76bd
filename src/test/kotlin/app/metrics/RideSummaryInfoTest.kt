/*
 * Drives RideSummaryInfo through whole rides and checks its states, its samples, the FIT file it
 * writes and the recovery of an unfinished ride file. The recorder does its work on its own
 * handler thread and calls back from there, so states, samples and files go into
 * CopyOnWriteArrayLists. Tests wait either by polling with waitFor or by queueing a latch task
 * behind earlier work. A ride runs configure, then start, and ends with stop followed by finish,
 * which hands the finished file to the file callback.
 */
package app.metrics

import android.location.Location
import app.data.MetricSet
import app.datasource.GpsDataSource
import app.location.GpsLocationProvider
import app.metrics.RideRecorder.RecorderState
import com.garmin.fit.DateTime
import com.garmin.fit.Decode
import com.garmin.fit.Event
import com.garmin.fit.EventMesg
import com.garmin.fit.EventType
import com.garmin.fit.FileEncoder
import com.garmin.fit.FileIdMesg
import com.garmin.fit.Fit
import com.garmin.fit.MesgBroadcaster
import com.garmin.fit.RecordMesg
import com.garmin.fit.SessionMesg
import com.garmin.fit.Sport
import com.garmin.fit.SubSport
import com.garmin.fit.TimerTrigger
import java.io.File
import java.io.FileInputStream
import java.nio.file.Files
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import cadence.CadenceSource
import samples.TimedSample
import units.speed.SpeedValue

@RunWith(RobolectricTestRunner::class)
class RideSummaryInfoTest {
    /**
     * A fresh temporary folder for the recorder's ride files, created with each test instance.
     */
    private val folder = Files.createTempDirectory("rides").toFile()
    private val states = CopyOnWriteArrayList<RecorderState>()
    private val samples = CopyOnWriteArrayList<TimedSample>()
    private val files = CopyOnWriteArrayList<File>()
    /**
     * The sample callback, the file callback and the listener feed the three lists above.
     */
    private val recorder = RideSummaryInfo(
        RuntimeEnvironment.getApplication(),
        { samples.add(it) },
        RideRecorder.Configuration2(),
        { files.add(it) },
        object : RideRecorder.RecorderListener {
            override fun onStateChanged(state: RecorderState) { states.add(state) }
            override fun onData(sample: TimedSample) {}
        },
        folder
    )

    /**
     * Polls every 20 ms for up to 10 s; on timeout the message lists the states seen so far.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; states $states" }
            Thread.sleep(20)
        }
    }

    /**
     * Compares the recorder's current state, not the list of reported states.
     */
    private fun waitForState(state: RecorderState) = waitFor("$state") { recorder.currentState.recorderState == state }

    /** Lets the recorder's queue run, including the tasks that its tasks queue. */
    private fun settle() = repeat(2) {
        // A new latch each round, counted down by a task queued behind the recorder's earlier
        // work.
        val latch = CountDownLatch(1)
        recorder.enqueue { latch.countDown() }
        // The second round covers tasks that the first round's tasks queued in turn.
        assertTrue(latch.await(5, TimeUnit.SECONDS))
    }

    private fun startRide() {
        // The recorder is configured before start.
        recorder.configure(RideRecorder.RecordingSettings(), Sport.CYCLING, SubSport.E_BIKE_MOUNTAIN)
        recorder.start()
        // start returns before the recorder has reached recording, so the test waits for that
        // state.
        waitForState(RecorderState.IN_RIDE_RECORDING)
    }

    /**
     * Dispatches an e-bike speed reading on the recorder's own thread through its queue.
     */
    private fun eBikeAt(metresPerSecond: Float) = recorder.enqueue {
        recorder.dispatch(MetricSet().apply {
            isEbike = true
            accumulate(Metric.MetricType.SPEED_CURRENT, SpeedValue(metresPerSecond))
        })
    }

    @Test
    fun aRideIsRecordedPausedResumedAndSavedAsAFitFile() {
        startRide()
        // The recorder's data sources hold exactly one GpsDataSource, whose receiver takes the
        // fixes below.
        val gps = recorder.dataSources.filterIsInstance<GpsDataSource>().single()
        var fixes = 0
        // About 11 m/s due north, four fixes a second.
        fun ride(seconds: Int) = repeat(seconds * 4) {
            GpsLocationProvider.reportLocation(gps.receiver, Location("gps").apply {
                // 2.5e-5° per fix at four fixes a second is 1e-4°/s, about 11.1 m/s at 111120 m
                // per degree.
                latitude = 52.0 + fixes++ * 2.5e-5
                longitude = 4.0
                accuracy = 5f
                speed = 11f
            })
            // 250 ms between fixes gives four fixes a second.
            Thread.sleep(250)
        }
        // Two seconds, eight fixes, before the pause.
        ride(2)
        recorder.pause()
        waitForState(RecorderState.IN_RIDE_MANUAL_PAUSED)
        // The pause lasts just over a second.
        Thread.sleep(1100)
        recorder.resume()
        waitForState(RecorderState.IN_RIDE_RECORDING)
        // The positions count once five steady fixes have built trust (LocationAccuracyFilter).
        ride(10)
        recorder.stop()
        // stop and then finish, with the sport and sub sport written to the session.
        recorder.finish(Sport.CYCLING, SubSport.E_BIKE_MOUNTAIN)
        waitFor("the ride file") { files.isNotEmpty() }

        // The full list of states over the ride, in the order reported.
        assertEquals(
            listOf(
                RecorderState.STARTING, RecorderState.IN_RIDE_RECORDING, RecorderState.IN_RIDE_MANUAL_PAUSED,
                RecorderState.IN_RIDE_RECORDING, RecorderState.STOPPED, RecorderState.FINALIZING, RecorderState.IDLE
            ),
            states
        )
        assertTrue(samples.any { it.state == RecorderState.IN_RIDE_RECORDING })
        val file = files.single()
        assertEquals(folder, file.parentFile)
        val records = mutableListOf<RecordMesg>()
        val timer = mutableListOf<Pair<EventType, TimerTrigger>>()
        val sessions = mutableListOf<SessionMesg>()
        // Decodes the saved FIT file and collects records, timer events and sessions through typed
        // listeners.
        val broadcaster = MesgBroadcaster(Decode())
        broadcaster.addListener { mesg: RecordMesg -> records.add(mesg) }
        broadcaster.addListener { mesg: EventMesg -> timer.add(mesg.eventType to mesg.timerTrigger) }
        broadcaster.addListener { mesg: SessionMesg -> sessions.add(mesg) }
        FileInputStream(file).use { broadcaster.run(it) }
        // Start, stop and start, all manual, match the start, pause and resume above.
        assertEquals(
            listOf(EventType.START to TimerTrigger.MANUAL, EventType.STOP to TimerTrigger.MANUAL, EventType.START to TimerTrigger.MANUAL),
            timer.take(3)
        )
        assertTrue(records.size >= 4)
        // The last record has a distance above zero, so the fixes added up to some distance.
        assertTrue(records.last().distance > 0f)
        assertEquals(SubSport.E_BIKE_MOUNTAIN, sessions.single().subSport)
    }

    /** Whether the e-bike's speed reading, run through the accumulators on the recorder's thread, gives the ride's top speed. */
    private fun topSpeedAt(metresPerSecond: Float): Boolean {
        // Written on the recorder's thread and read after the latch, which orders the write before
        // the read.
        var topSpeed = false
        val latch = CountDownLatch(1)
        recorder.enqueue {
            val batch = MetricSet().apply { isEbike = true; accumulate(Metric.MetricType.SPEED_CURRENT, SpeedValue(metresPerSecond)) }
            // normalize runs the batch through the recorder's accumulators; SPEED_MAXIMUM in the
            // result marks a top speed.
            topSpeed = recorder.normalize(batch).contains(Metric.MetricType.SPEED_MAXIMUM)
            latch.countDown()
        }
        assertTrue(latch.await(5, TimeUnit.SECONDS))
        return topSpeed
    }

    /** The smoothed speed and its top speed come in every ride: the end of one ride does not take the speed window from the next. */
    @Test
    fun aSecondRideStillGetsItsSmoothedSpeed() {
        // Two rides in a row on the same recorder; each must still produce a top speed.
        for (ride in 1..2) {
            startRide()
            assertTrue("ride $ride", topSpeedAt(5f))
            recorder.stop()
            recorder.finish(Sport.CYCLING, SubSport.E_BIKE_MOUNTAIN)
            // Waits for this ride's own file before the next ride starts.
            waitFor("ride $ride's file") { files.size == ride }
        }
    }

    @Test
    fun aSourcesImplausibleReadingIsFilteredOutBeforeItCounts() {
        // A cadence of 200 without any ride started.
        val batch = MetricSet().apply { accumulate(Metric.MetricType.CADENCE, CadenceSource(200)) }
        // normalize drops the implausible cadence before it counts.
        assertFalse(recorder.normalize(batch).contains(Metric.MetricType.CADENCE))
    }

    @Test
    fun autoPauseFollowsTheRideAndTheSettingAndForcedPauseReturnsToTheStateBefore() {
        startRide()
        // An e-bike standing still pauses the ride; a manual resume does not end an auto pause.
        eBikeAt(0.5f)
        // A speed of 0.5 m/s on an e-bike leads to an auto pause.
        waitForState(RecorderState.IN_RIDE_AUTO_PAUSED)
        recorder.resume()
        // resume is queued, so the queue is drained before the state is checked.
        settle()
        assertEquals(RecorderState.IN_RIDE_AUTO_PAUSED, recorder.currentState.recorderState)
        eBikeAt(2f)
        // A speed of 2 m/s ends the auto pause.
        waitForState(RecorderState.IN_RIDE_RECORDING)
        // With auto-pause off, standing still keeps recording.
        recorder.settings.autoPause = false
        eBikeAt(0.5f)
        settle()
        // With autoPause off, the 0.5 m/s reading leaves the ride recording.
        assertEquals(RecorderState.IN_RIDE_RECORDING, recorder.currentState.recorderState)

        // A forced pause while recording ends with a forced resume or a manual one.
        recorder.forcePause()
        waitForState(RecorderState.IN_RIDE_FORCE_PAUSED)
        recorder.resume()
        // A manual resume also ends a forced pause.
        waitForState(RecorderState.IN_RIDE_RECORDING)
        // A forced pause over a manual pause goes back to the manual pause.
        recorder.pause()
        waitForState(RecorderState.IN_RIDE_MANUAL_PAUSED)
        recorder.forcePause()
        waitForState(RecorderState.IN_RIDE_FORCE_PAUSED)
        recorder.forceResume()
        settle()
        // forceResume returns to the manual pause that came before the forced one.
        assertEquals(RecorderState.IN_RIDE_MANUAL_PAUSED, recorder.currentState.recorderState)
    }

    @Test
    fun aRideLeftUnfinishedIsReplayedWaitsForTheUserAndGoesOnWhenResumed() {
        // The app died before: the recorder of this run finds the ride file when it starts.
        settle()
        // Quits the first recorder's looper once its queued messages are done, so it handles
        // nothing more while a second recorder uses the same folder.
        recorder.handler.looper.quitSafely()
        // The unfinished ride started a minute ago.
        val start = System.currentTimeMillis() - 60_000
        // current.fit in the ride folder is the file the new recorder finds when it starts.
        FileEncoder(File(folder, "current.fit"), Fit.ProtocolVersion.V2_0).apply {
            write(FileIdMesg().apply { type = com.garmin.fit.File.ACTIVITY; timeCreated = DateTime(Date(start)) })
            write(EventMesg().apply {
                timestamp = DateTime(Date(start)); event = Event.TIMER; eventType = EventType.START; timerTrigger = TimerTrigger.MANUAL
            })
            for (i in 0 until 3) {
                // Three records one second apart with heart rates 120, 121 and 122.
                write(RecordMesg().apply { timestamp = DateTime(Date(start + i * 1000L)); heartRate = (120 + i).toShort() })
            }
            close()
        }
        val shown = CopyOnWriteArrayList<TimedSample>()
        // A second recorder on the same folder; its listener keeps the samples it shows.
        val restarted = RideSummaryInfo(
            RuntimeEnvironment.getApplication(), {}, RideRecorder.Configuration2(), { files.add(it) },
            object : RideRecorder.RecorderListener {
                override fun onStateChanged(state: RecorderState) { states.add(state) }
                override fun onData(sample: TimedSample) { shown.add(sample) }
            },
            folder
        )
        waitFor("the recovered sample") { shown.isNotEmpty() }
        // After replaying the file the recorder waits for the user.
        assertEquals(RecorderState.IN_RIDE_RECOVERY_PENDING, restarted.currentState.recorderState)
        // resume carries the recovered ride on into recording.
        restarted.resume()
        waitFor("recording") { restarted.currentState.recorderState == RecorderState.IN_RIDE_RECORDING }
        restarted.stop()
        restarted.finish(Sport.CYCLING, SubSport.E_BIKE_MOUNTAIN)
        waitFor("the ride file") { files.isNotEmpty() }

        // Recovering, then waiting, then recording are the first three states reported.
        assertEquals(
            listOf(RecorderState.RIDE_RECOVERING, RecorderState.IN_RIDE_RECOVERY_PENDING, RecorderState.IN_RIDE_RECORDING),
            states.take(3)
        )
        val heartRates = mutableListOf<Short?>()
        val broadcaster = MesgBroadcaster(Decode())
        broadcaster.addListener { mesg: RecordMesg -> heartRates.add(mesg.heartRate) }
        FileInputStream(files.single()).use { broadcaster.run(it) }
        // The recovered records come first in the saved ride file.
        assertEquals(listOf<Short?>(120, 121, 122), heartRates.take(3))
    }
}
