/*
 * Feeds two GPS fixes through GpsLocationProvider into a GpsDataSource and checks that
 * collectBatch turns the more accurate one into a sample. location builds fixes that differ only
 * in latitude and accuracy, so the latitude read back shows which fix was chosen.
 */
package app.datasource

import android.location.Location
import org.robolectric.RuntimeEnvironment
import app.location.CoordinateValue
import app.location.GpsLocationProvider
import app.metrics.Metric.MetricType
import app.metrics.RideRecorder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import units.length.AccuracyData
import units.speed.SpeedData

@RunWith(RobolectricTestRunner::class)
class GpsDataSourceTest {
    /**
     * Longitude and the 8 m/s speed are the same for every fix.
     */
    private fun location(latitude: Double, accuracyM: Float) = Location("gps").apply {
        this.latitude = latitude
        longitude = 4.0
        accuracy = accuracyM
        speed = 8f
    }

    @Test
    fun theMostAccurateFixOfTheSecondBecomesTheGpsSample() {
        val source = GpsDataSource(RuntimeEnvironment.getApplication(), RideRecorder.Configuration2())
        // One millisecond before the fixes are reported, so both fall inside the collected window.
        val from = System.currentTimeMillis() - 1
        GpsLocationProvider.reportLocation(source.receiver, location(52.001, 5f))
        // The 20 m fix arrives last, yet the 5 m fix comes out, so arrival order does not decide.
        GpsLocationProvider.reportLocation(source.receiver, location(52.002, 20f))
        // The window ends 500 ms after now to take in both fixes.
        val sample = source.collectBatch(from, System.currentTimeMillis() + 500)

        assertEquals(52.001, sample.getValueAs(MetricType.LATITUDE, CoordinateValue::class.java)!!.degrees, 0.0)
        assertEquals(5f, sample.getValueAs(MetricType.LOCATION_ACCURACY, AccuracyData::class.java)!!.floatValue, 0f)
        assertEquals(8f, sample.getValueAs(MetricType.GPS_SPEED, SpeedData::class.java)!!.metresPerSecond(), 0f)
        // The sample names the source that made it as its device.
        assertEquals(source, sample.device)
    }
}
