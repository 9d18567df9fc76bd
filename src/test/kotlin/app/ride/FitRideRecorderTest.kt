/*
 * Drives a FitRideRecorder through one short ride and decodes the FIT file it hands to its
 * listener. Samples before onPause(start) are dropped, and samples during the ride become records.
 * By the time onMessage at start + 5000 returns, the file has been finished and passed to
 * postCompletion. The decoded records and the single session are then compared with the samples
 * sent.
 */
package app.ride

import app.data.MetricSet
import app.measurement2.EnumMeasurement
import app.metrics.Metric.MetricType
import app.metrics.RideRecorder
import com.garmin.fit.Decode
import com.garmin.fit.MesgBroadcaster
import com.garmin.fit.RecordMesg
import com.garmin.fit.SessionMesg
import com.garmin.fit.Sport
import com.garmin.fit.SubSport
import heartrate.HeartRateSource
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import power.PowerSource
import units.length.AltitudeValue

@RunWith(RobolectricTestRunner::class)
class FitRideRecorderTest {
    /**
     * Every sample carries 180 W. Heart rate and distance vary so that the written records can be
     * told apart.
     */
    private fun sample(time: Long, state: RideRecorder.RecorderState, bpm: Int, meters: Float) =
        MetricSet(null, 0L, time).apply {
            accumulate(MetricType.RIDE_STATE, EnumMeasurement(state))
            accumulate(MetricType.HEARTRATE, HeartRateSource(bpm.toShort()))
            accumulate(MetricType.POWER, PowerSource(180))
            accumulate(MetricType.DISTANCE, AltitudeValue(meters))
        }

    @Test
    fun aRecordedRideBecomesAFitFileWithItsRecordsAndSession() {
        val folder = Files.createTempDirectory("rides").toFile()
        var finished: File? = null
        // Encoding errors are rethrown so that they fail the test.
        val recorder = FitRideRecorder(folder, RideRecorder.Configuration2(), object : RideFileListener {
            override fun postCompletion(rideFile: File) { finished = rideFile }
            override fun onEncodingError(error: IOException) = throw error
        })
        val start = 1_700_000_000_000L
        recorder.setState(RideRecorder.RecordingSettings(), Sport.CYCLING, SubSport.ROAD)
        // A sample before the start is dropped.
        recorder.onSample(sample(start - 1000, RideRecorder.RecorderState.IN_RIDE_RECORDING, 90, 0f))
        // onPause here marks the ride's start time. The sample sent before it was not kept.
        recorder.onPause(start)
        for (i in 0 until 4) {
            // Records at start + 0..3 s with 120..123 bpm and 0, 5, 10 and 15 m.
            recorder.onSample(sample(start + i * 1000L, RideRecorder.RecorderState.IN_RIDE_RECORDING, 120 + i, i * 5f))
        }
        // A paused sample is still written; one outside the ride is neither written nor summed.
        recorder.onSample(sample(start + 4000, RideRecorder.RecorderState.IN_RIDE_AUTO_PAUSED, 99, 20f))
        recorder.onSample(sample(start + 4500, RideRecorder.RecorderState.STOPPED, 77, 500f))
        recorder.onMessage(null, null, start + 5000)

        val file = finished
        assertNotNull(file)
        // The working file current.fit is gone after completion. The finished file has a name made
        // of six digit groups ending in .fit.
        assertFalse(File(folder, "current.fit").exists())
        assertTrue(file!!.name.matches(Regex("\\d{4}-\\d\\d-\\d\\d-\\d\\d-\\d\\d-\\d\\d\\.fit")))
        assertEquals(RideRecorder.RecorderState.STOPPED, recorder.state)

        val records = mutableListOf<RecordMesg>()
        val sessions = mutableListOf<SessionMesg>()
        // The integrity check consumes its stream, so decoding opens a fresh one.
        FileInputStream(file).use { assertTrue(Decode().checkFileIntegrity(it)) }
        val broadcaster = MesgBroadcaster(Decode())
        // The listeners are typed by message class, so records and sessions are collected
        // separately.
        broadcaster.addListener { mesg: RecordMesg -> records.add(mesg) }
        broadcaster.addListener { mesg: SessionMesg -> sessions.add(mesg) }
        FileInputStream(file).use { broadcaster.run(it) }

        // The four ride samples plus the auto-paused one at 99 bpm. Neither the pre-start 90 nor
        // the STOPPED 77 appears.
        assertEquals(listOf<Short>(120, 121, 122, 123, 99), records.map { it.heartRate })
        assertEquals(180, records[0].power)
        // FIT timestamps are whole seconds, so the fourth record is the start in seconds plus 3.
        assertEquals(start / 1000 + 3, records[3].timestamp.date.time / 1000)
        val session = sessions.single()
        assertEquals(Sport.CYCLING, session.sport)
        assertEquals(SubSport.ROAD, session.subSport)
        // The session's distance is the last written sample's.
        assertEquals(20f, session.totalDistance, 0.01f)
    }
}
