/*
 * While the ride is recording and both rider and motor power are present, divides motor power by
 * rider power to get a support factor for each sample. The factor is fed into an AltitudeStats
 * filter and added to the set. The filter's current average and maximum are then added on every
 * call, so they stay available while paused. The input set itself is changed and returned.
 * setState resets the filter for a new session.
 */
package app.metrics2;

import app.data.MetricSet;
import app.measurement2.DoubleMeasurement;
import app.measurement2.EnumMeasurement;
import app.metrics.Metric;
import app.metrics.RideRecorder;
import app.metrics.RideRecorder.RecorderState;
import app.metrics.SessionListenerBase;
import power.PowerValue;
import stats.AltitudeStats;
import com.garmin.fit.Sport;
import com.garmin.fit.SubSport;

public final class MotorSupportMetric extends SessionListenerBase implements MetricProcessor {
    public final AltitudeStats supportFactorFilter = new AltitudeStats(false);
    @Override
    public final void setState(RideRecorder.RecordingSettings recordingSettings, Sport ride,
                               SubSport devicePair) {
        supportFactorFilter.reset();
        super.setState(recordingSettings, ride, devicePair);
    }

    @Override
    public final MetricSet process(MetricSet input) {
        final PowerValue powerValue = input.getValueAs(Metric.MetricType.POWER, PowerValue.class);
        final PowerValue motorPowerValue = input.getValueAs(Metric.MetricType.MOTOR_POWER, PowerValue.class);
        final EnumMeasurement pauseRecordingValue = input.getValueAs(Metric.MetricType.RIDE_STATE, EnumMeasurement.class);
        // A set without a ride state is treated as IDLE, so it adds no new factor.
        final RecorderState rideState = (pauseRecordingValue != null) ? (RecorderState) pauseRecordingValue.value : RecorderState.IDLE;

        final AltitudeStats filter = supportFactorFilter;
        // Rider power must be positive to avoid dividing by zero. For example, 150 W of motor
        // power over 100 W of rider power gives a factor of 1.5.
        if (powerValue != null && motorPowerValue != null && powerValue.getValue() > 0f &&
                rideState == RecorderState.IN_RIDE_RECORDING) {
            final float supportFactorValue = motorPowerValue.getValue() / powerValue.getValue();
            filter.add(supportFactorValue, rideState);
            input.accumulate(Metric.MetricType.MOTOR_SUPPORT_FACTOR, new DoubleMeasurement(supportFactorValue));
        }

        // The average and maximum are reported whenever the filter has them, independent of
        // whether this sample added a factor.
        final Float supportFactorAverage = filter.getAverage();
        if (supportFactorAverage != null) {
            input.accumulate(Metric.MetricType.MOTOR_SUPPORT_FACTOR_AVERAGE, new DoubleMeasurement(supportFactorAverage));
        }
        final Float supportFactorMaximum = filter.maximum;
        if (supportFactorMaximum != null) {
            input.accumulate(Metric.MetricType.MOTOR_SUPPORT_FACTOR_MAXIMUM, new DoubleMeasurement(supportFactorMaximum));
        }

        // Output as-is
        return input;
    }
}
