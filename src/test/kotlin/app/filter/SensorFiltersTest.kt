/*
 * Checks that PowerFilter, HeartRateFilter and CadenceFilter drop implausible readings and keep
 * plausible ones. sample builds a MetricSet with power, pedal balance, heart rate and cadence;
 * filtered passes it through the power filter, then the heart rate filter, then the cadence
 * filter, each getting the previous one's output.
 */
package app.filter

import app.data.MetricSet
import app.metrics.Metric.MetricType
import cadence.CadenceSource
import heartrate.HeartRateSource
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import power.PowerSource
import units.percent.ClampedPercentShort

class SensorFiltersTest {
    private fun sample(power: Int, balance: Short, heartRate: Short, cadence: Short) =
        MetricSet(null, 0L, 1000L).apply {
            accumulate(MetricType.POWER, PowerSource(power))
            accumulate(MetricType.PEDAL_POWER_BALANCE, ClampedPercentShort(balance))
            accumulate(MetricType.HEARTRATE, HeartRateSource(heartRate))
            accumulate(MetricType.CADENCE, CadenceSource(cadence))
        }

    private fun MetricSet.filtered() =
        CadenceFilter().apply(HeartRateFilter().apply(PowerFilter().apply(this)))

    @Test
    fun implausibleSensorReadingsAreDroppedAndPlausibleOnesKept() {
        // 250 W, 50 % balance, 140 bpm and 90 rpm all stay.
        val kept = sample(250, 50, 140, 90).filtered()
        listOf(MetricType.POWER, MetricType.PEDAL_POWER_BALANCE, MetricType.HEARTRATE, MetricType.CADENCE)
            .forEach { assertTrue(it.name, kept.contains(it)) }

        // With 2500 W, 80 % balance, 250 bpm and 200 rpm, all four readings are gone, the balance
        // included.
        val dropped = sample(2500, 80, 250, 200).filtered()
        listOf(MetricType.POWER, MetricType.PEDAL_POWER_BALANCE, MetricType.HEARTRATE, MetricType.CADENCE)
            .forEach { assertFalse(it.name, dropped.contains(it)) }
        // The filters work on copies: the input keeps its readings.
        val input = sample(2500, 80, 250, 200)
        input.filtered()
        // The filtered result is thrown away; the input still holds its power reading.
        assertTrue(input.contains(MetricType.POWER))
    }
}
