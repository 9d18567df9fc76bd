/*
 * Feeds AltitudeMetrics one GPS altitude per second and checks the ascent, descent and altitude
 * range it reports after the last sample. Each call to ride builds a fresh accumulator, so nothing
 * carries over between the jitter, climb and paused cases. Only the output of the final
 * computeMetrics call is inspected.
 */
package app.metrics3

import app.data.MetricSet
import app.metrics.Metric.MetricType
import app.metrics.RideRecorder
import app.metrics.RideRecorder.RecorderState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import units.length.AccuracyData
import units.length.AltitudeValue

@RunWith(RobolectricTestRunner::class)
class AltitudeAscentTest {
    /**
     * Sample timestamps are second * 1000 ms, so a 40-element list spans 0 to 39 s.
     */
    private fun ride(altitudes: List<Float>, state: RecorderState): MetricSet {
        val accumulator = AltitudeMetrics(RideRecorder.Configuration2())
        var out = MetricSet()
        altitudes.forEachIndexed { second, altitude ->
            out = accumulator.computeMetrics(MetricSet(null, 0L, second * 1000L).apply {
                accumulate(MetricType.GPS_ALTITUDE, AltitudeValue(altitude))
                // Every sample carries the same accuracy of 5, so the cases differ only in
                // altitude and recorder state.
                accumulate(MetricType.LOCATION_ACCURACY, AltitudeValue(5f))
            }, state)
        }
        return out
    }

    /**
     * Returns the metric's float, or null when getValueAs finds nothing of that type.
     */
    private fun MetricSet.metres(type: MetricType) = getValueAs(type, AccuracyData::class.java)?.floatValue

    @Test
    fun ascentIgnoresJitterAndCountsOnlyClimbsWhileRecording() {
        // Alternates 98 and 102 for 30 s. That is a 4 m swing each second, and it must add no
        // ascent.
        val jitter = List(30) { if (it % 2 == 0) 98f else 102f }
        assertEquals(0f, ride(jitter, RecorderState.IN_RIDE_RECORDING).metres(MetricType.ASCENT))

        // Rises 1 m per second from 100 to 139, a true gain of 39 m.
        val climb = List(40) { 100f + it }
        val recorded = ride(climb, RecorderState.IN_RIDE_RECORDING)
        val ascent = recorded.metres(MetricType.ASCENT)!!
        // The smoothed altitude lags the climb and is counted in steps past the band.
        assertTrue("ascent $ascent", ascent in 25f..39f)
        assertEquals(0f, recorded.metres(MetricType.DESCENT))
        // The minimum is the first sample, 100, because the climb never goes lower.
        assertEquals(100f, recorded.metres(MetricType.ALTITUDE_MINIMUM))

        // The same climb under manual pause gives no ascent and no maximum, so the range is only
        // tracked while recording.
        val paused = ride(climb, RecorderState.IN_RIDE_MANUAL_PAUSED)
        assertEquals(0f, paused.metres(MetricType.ASCENT))
        assertEquals(null, paused.metres(MetricType.ALTITUDE_MAXIMUM))
    }
}
