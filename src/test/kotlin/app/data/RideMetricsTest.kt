/*
 * Checks WindowedAverager's time window and its record of the peak, and how Metric.merge treats
 * plain and map measurements. Timestamps are in milliseconds, while the argument to average and
 * maximum is a window in seconds.
 */
package app.data

import app.measurement2.DoubleMeasurement
import app.measurement2.MapMeasurement
import app.metrics.Metric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class RideMetricsTest {
    @Test
    fun rollingAverageDropsExpiredSamplesAndKeepsThePeakOfFullWindows() {
        val averager = WindowedAverager(3)
        averager.addSample(1000, 10.0)
        averager.addSample(2000, 20.0)
        // Not yet a full window, so no peak is recorded.
        assertEquals(0f, averager.maximum(3)!!, 0.001f)
        averager.addSample(3000, 30.0)
        // Three samples fill the window: (10 + 20 + 30) / 3 = 20.
        assertEquals(20f, averager.average(3)!!, 0.001f)
        averager.addSample(4000, 60.0)
        // The sample at 1000 has left the 3 s window: (20 + 30 + 60) / 3.
        assertEquals(36.667f, averager.average(3)!!, 0.001f)
        // A sample older than the last one is ignored.
        averager.addSample(3500, 1000.0)
        // The 3500 sample is older than the 4000 one, so the average stays 36.667.
        assertEquals(36.667f, averager.average(3)!!, 0.001f)
        // The peak is the larger of the full-window averages 20 and 36.667.
        assertEquals(36.667f, averager.maximum(3)!!, 0.001f)
        // No 10 s window has any full data, so average returns null.
        assertNull(averager.average(10))
    }

    @Test
    fun metricMergeCombinesMapsAndOtherwiseReplacesTheValue() {
        val first = DoubleMeasurement(1.0)
        val metric = Metric(Metric.MetricType.CALORIES, first)
        metric.merge(DoubleMeasurement(2.0))
        assertEquals(2.0, metric.value.asDouble(), 0.0)
        // merge replaces value but original keeps the first measurement.
        assertSame(first, metric.original)

        val left = MapMeasurement().apply { value["a"] = DoubleMeasurement(1.0) }
        val right = MapMeasurement().apply { value["b"] = DoubleMeasurement(2.0) }
        val mapMetric = Metric(Metric.MetricType.ENERGY, left)
        mapMetric.merge(right)
        // A map merged into a map adds the right-hand entries to the left map, which stays the
        // metric's value.
        assertSame(left, mapMetric.value)
        assertEquals(setOf("a", "b"), left.measurements.keys)
    }
}
