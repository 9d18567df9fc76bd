/*
 * Checks that GpsSmoothingFilter keeps good fixes as they are, replaces a poor one with its
 * estimate while keeping the raw position as original, and that a TrackPoint built from the result
 * records both. fix builds a MetricSet with every GPS field the filter reads, varying only
 * latitude and accuracy; accuracy is stored as an AltitudeValue.
 */
package app.gps.smoothing

import app.data.MetricSet
import app.fit.TrackPoint
import app.location.CoordinateValue
import app.measurement2.OrdinalMeasurement
import app.metrics.Metric.MetricType
import app.metrics.RideRecorder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import samples.TimedSample
import units.length.AltitudeValue
import units.speed.SpeedValue
import kotlin.math.abs
import kotlin.math.roundToInt

@RunWith(RobolectricTestRunner::class)
class GpsSmoothingFilterTest {
    /**
     * 10 m/s in degrees of latitude per second, at 111120 m per degree.
     */
    private val degreesPerSecond = 10.0 / 111120.0

    private fun fix(second: Int, latitude: Double, accuracyM: Float) =
        MetricSet(null, 0L, second * 1000L).apply {
            accumulate(MetricType.LATITUDE, CoordinateValue(latitude))
            accumulate(MetricType.LONGITUDE, CoordinateValue(4.0))
            accumulate(MetricType.LOCATION_ACCURACY, AltitudeValue(accuracyM))
            accumulate(MetricType.GPS_ALTITUDE, AltitudeValue(10f))
            accumulate(MetricType.ALTITUDE_ACCURACY, AltitudeValue(1f))
            accumulate(MetricType.GPS_SPEED, SpeedValue(10f))
            accumulate(MetricType.SPEED_ACCURACY, SpeedValue(1f))
            accumulate(MetricType.GPS_STATUS, OrdinalMeasurement(TimedSample.GpsStatus.FIXED))
        }

    @Test
    fun poorFixIsReplacedByTheEstimateAndTheTrackPointKeepsTheRawPosition() {
        val filter = GpsSmoothingFilter(RideRecorder.Configuration2())
        for (second in 0..5) {
            // Six 5 m fixes along the track set up the filter's estimate.
            val good = filter.smooth(fix(second, 52.0 + second * degreesPerSecond, 5f))
            // Fixes better than 10 m keep their own coordinates.
            assertEquals(good.get(MetricType.LATITUDE).original, good.get(MetricType.LATITUDE).value)
        }
        // A 50 m fix that lands about 220 m north of the track.
        val truth = 52.0 + 6 * degreesPerSecond
        // 0.002° × 111120 m ≈ 222 m north of the true position.
        val raw = truth + 0.002
        val smoothed = filter.smooth(fix(6, raw, 50f))
        val latitude = smoothed.get(MetricType.LATITUDE)
        assertEquals(raw, (latitude.original as CoordinateValue).degrees, 0.0)
        val estimate = (latitude.value as CoordinateValue).degrees
        // The estimate is within a quarter of the raw fix's error, under about 56 m.
        assertTrue(abs(estimate - truth) < abs(raw - truth) / 4)

        // The FIT record takes the estimate as its position and the raw fix as the ignored one.
        val record = TrackPoint(smoothed)
        // The record's latitude is the estimate in semicircles, rounded to an integer.
        assertEquals(CoordinateValue(estimate).semicircles.roundToInt(), record.positionLat)
        assertEquals(CoordinateValue(raw).semicircles.roundToInt(), TrackPoint.positionLatIgnored.getValue(record))
        // A fix not passed through the filter has no ignored longitude.
        assertNull(TrackPoint.positionLonIgnored.getValue(TrackPoint(fix(7, truth, 5f))))
    }
}
