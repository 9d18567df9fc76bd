package app.metrics2

import app.data.MetricSet
import app.elapsed.ElapsedMilliseconds
import app.energy.CaloriesValue
import app.measurement2.EnumMeasurement
import app.metrics.Metric.MetricType
import app.metrics.RideRecorder
import app.metrics.RideRecorder.RecorderState
import com.garmin.fit.Sport
import com.garmin.fit.SubSport
import heartrate.HeartRateSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import power.PowerSource

@RunWith(RobolectricTestRunner::class)
class CaloriesMetricTest {
    private fun calories(sport: Sport, powerWatts: Float?, state: RecorderState = RecorderState.IN_RIDE_RECORDING): Int? {
        val metric = CaloriesMetric()
        metric.setState(RideRecorder.RecordingSettings(), sport, SubSport.GENERIC)
        val sample = MetricSet(null, 0L, 0L).apply {
            accumulate(MetricType.RIDE_STATE, EnumMeasurement(state))
            accumulate(MetricType.TRAINING_TIME, ElapsedMilliseconds(3_600_000L))
            accumulate(MetricType.HEARTRATE_AVERAGE, HeartRateSource(150.toShort()))
            powerWatts?.let { accumulate(MetricType.POWER_AVERAGE, PowerSource(it)) }
        }
        return (metric.process(sample).get(MetricType.CALORIES)?.value as CaloriesValue?)?.value
    }

    @Test
    fun cyclingPowerGivesTheCaloriesElseTheHeartRateFormulaDoes() {
        // 200 W for an hour is 720 kJ, taken as 720 kcal on a bike.
        assertEquals(720, calories(Sport.CYCLING, 200f))
        // Without power, the default profile (a 30-year-old man of 70 kg) at 150 bpm for 60 min:
        // (30 * 0.2017 + 70 * 0.1988 + 150 * 0.6309 - 55.0969) / 4.184 * 60 = 853.3.
        assertEquals(853, calories(Sport.CYCLING, null))
        // Power counts as calories only when cycling; a run falls back to heart rate.
        assertEquals(853, calories(Sport.RUNNING, 200f))
        // Nothing is estimated outside recording.
        assertEquals(null, calories(Sport.CYCLING, 200f, RecorderState.IN_RIDE_AUTO_PAUSED))
    }
}
