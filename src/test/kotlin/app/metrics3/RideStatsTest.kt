/*
 * Checks three ride accumulators in turn. HorizontalSpeedAccumulator turns GPS fixes into
 * distance, speed and a trust flag. HeartRateAccumulator keeps the average, maximum and minimum
 * heart rate. TimerAccumulator splits elapsed time from moving time. Each test drives one
 * accumulator with timestamped MetricSets in order and reads its latest output, so every call
 * depends on the state the earlier calls left.
 */
package app.metrics3

import app.data.MetricSet
import app.elapsed.ElapsedMilliseconds
import app.location.CoordinateValue
import app.measurement2.BooleanMeasurement
import app.metrics.Metric.MetricType
import app.metrics.RideRecorder
import app.metrics.RideRecorder.RecorderState
import heartrate.HeartRateSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import units.length.AccuracyData
import units.speed.SpeedData

@RunWith(RobolectricTestRunner::class)
class RideStatsTest {
    // About 10 m of latitude.
    private val step = 10.0 / 111_200.0

    /**
     * Places a fix metresNorth north of 52°N 4°E. It moves metresNorth / 10 steps of about 10 m
     * each, so 20.0 gives roughly 20 m. The timestamp is second * 1000 ms.
     */
    private fun fix(second: Int, metresNorth: Double) = MetricSet(null, 0L, second * 1000L).apply {
        accumulate(MetricType.LATITUDE, CoordinateValue(52.0 + metresNorth / 10.0 * step))
        accumulate(MetricType.LONGITUDE, CoordinateValue(4.0))
        accumulate(MetricType.LOCATION_ACCURACY, units.length.AltitudeValue(5f))
    }

    private fun MetricSet.distance() = getValueAs(MetricType.DISTANCE, AccuracyData::class.java)!!.floatValue
    /**
     * The !! makes a missing trust flag fail the test instead of comparing as null.
     */
    private fun MetricSet.trusted() = (getValueAs(MetricType.LOCATION_TRUSTED, BooleanMeasurement::class.java)!!).value

    @Test
    fun gpsDistanceGrowsOnlyWhileRecordingAndNotOverImplausibleJumps() {
        val accumulator = HorizontalSpeedAccumulator(RideRecorder.Configuration2())
        accumulator.computeMetrics(fix(0, 0.0), RecorderState.IN_RIDE_RECORDING)
        accumulator.computeMetrics(fix(1, 10.0), RecorderState.IN_RIDE_RECORDING)
        val recorded = accumulator.computeMetrics(fix(2, 20.0), RecorderState.IN_RIDE_RECORDING)
        // Two 10 m moves give 20 m. The 0.5 tolerance absorbs the rounding in the degree-per-metre
        // step.
        assertEquals(20f, recorded.distance(), 0.5f)
        // 10 m covered in the 1 s between fixes is 10 m/s.
        assertEquals(10f, recorded.getValueAs(MetricType.SPEED_CURRENT, SpeedData::class.java)!!.metresPerSecond(), 0.3f)
        assertEquals(true, recorded.trusted())

        // Moving while auto-paused adds nothing.
        val paused = accumulator.computeMetrics(fix(3, 30.0), RecorderState.IN_RIDE_AUTO_PAUSED)
        assertEquals(20f, paused.distance(), 0.5f)

        // A 300 m jump in one second (over 55 m/s) is not trusted and adds no distance.
        val jump = accumulator.computeMetrics(fix(4, 330.0), RecorderState.IN_RIDE_RECORDING)
        assertEquals(false, jump.trusted())
        // Distance stays at 20 even though this fix is 300 m from the paused one.
        assertEquals(20f, jump.distance(), 0.5f)
    }

    @Test
    fun heartRateStatsTakeOnlyRecordedReadings() {
        val accumulator = HeartRateAccumulator()
        fun reading(second: Int, bpm: Int, state: RecorderState) = accumulator.computeMetrics(
            MetricSet(null, 0L, second * 1000L).apply {
                accumulate(MetricType.HEARTRATE, HeartRateSource(bpm.toShort()))
            }, state)
        reading(1, 120, RecorderState.IN_RIDE_RECORDING)
        reading(2, 140, RecorderState.IN_RIDE_RECORDING)
        val out = reading(3, 180, RecorderState.IN_RIDE_MANUAL_PAUSED)
        // 120 and 140 average to 130. The 180 taken in manual pause is left out of all three
        // values.
        assertEquals(130.0, out.get(MetricType.HEARTRATE_AVERAGE).value.asDouble(), 0.0)
        assertEquals(140.0, out.get(MetricType.HEARTRATE_MAXIMUM).value.asDouble(), 0.0)
        assertEquals(120.0, out.get(MetricType.HEARTRATE_MINIMUM).value.asDouble(), 0.0)
    }

    @Test
    fun movingTimeLeavesOutPausesAndElapsedTimeStopsAtTheEnd() {
        val timer = TimerAccumulator()
        fun at(second: Int): Pair<Long, Long> {
            // Each call merges an empty set with one that holds only the current time. The pair
            // returned is (elapsed, training).
            val out = timer.merge(MetricSet(), MetricSet().apply {
                accumulate(MetricType.CURRENT_TIME, ElapsedMilliseconds(second * 1000L))
            })
            fun ms(type: MetricType) = (out.get(type).value as ElapsedMilliseconds).hours
            return ms(MetricType.ELAPSED_TIME) to ms(MetricType.TRAINING_TIME)
        }
        // The accumulator's callbacks, by its own log lines: onPause starts the ride, onUpdate
        // pauses it, onSample resumes it and onTick stops it.
        timer.onPause(0L)
        at(0)
        // After 60 s of riding, both clocks read 60 000.
        assertEquals(60_000L to 60_000L, at(60))
        timer.onUpdate(60_000L, RideRecorder.PauseType.AUTO)
        // Paused at 60 s: elapsed goes on to 90 000 while training holds at 60 000.
        assertEquals(90_000L to 60_000L, at(90))
        timer.onSample(90_000L, RideRecorder.PauseType.AUTO)
        // Resumed at 90 s: the 30 s up to 120 s are added to training, so 60 000 + 30 000 = 90
        // 000.
        assertEquals(120_000L to 90_000L, at(120))
        timer.onTick(120_000L)
        // After the stop at 120 s, a time of 200 s changes neither total.
        assertEquals(120_000L to 90_000L, at(200))
    }
}
