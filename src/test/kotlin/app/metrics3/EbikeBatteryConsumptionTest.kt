/*
 * Feeds one EbikeBatteryProcessor a sequence of battery-1 readings, each a serial plus remaining
 * watt-hours, and checks the running total consumption. The processor keeps state across calls, so
 * the order of the readings decides each total.
 */
package app.metrics3

import app.data.MetricSet
import app.measurement2.StringMeasurement
import app.metrics.Metric.MetricType
import app.metrics.RideRecorder.RecorderState
import capacity.CapacityValue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EbikeBatteryConsumptionTest {
    @Test
    fun consumptionIsEachBatterysPeakLessItsLevelAndASwappedBatteryStaysInTheTotal() {
        val processor = EbikeBatteryProcessor()
        // Every reading goes into the battery-1 slot, so a changed serial in that slot is what
        // marks a swap.
        fun reading(serial: String, wattHours: Int) = processor.computeMetrics(MetricSet(null, 0L, 0L).apply {
            accumulate(MetricType.EBIKE_BATTERY1_SERIAL, StringMeasurement(serial))
            accumulate(MetricType.EBIKE_BATTERY1_REMAINING_CAPACITY, CapacityValue(wattHours))
        }, RecorderState.IN_RIDE_RECORDING)
        fun MetricSet.total() = (get(MetricType.EBIKE_BATTERY_TOTAL_CONSUMPTION).value as CapacityValue).value

        reading("A", 500)
        // A higher reading raises the peak rather than counting as negative consumption.
        reading("A", 510)
        // The peak of 510 less 470 gives 40 Wh.
        assertEquals(40, reading("A", 470).total())
        // Another battery starts from its own peak; the first one's 40 Wh stay counted.
        assertEquals(40, reading("B", 400).total())
        // B's peak of 400 less 380 adds 20 to A's 40, making 60.
        assertEquals(60, reading("B", 380).total())
    }
}
