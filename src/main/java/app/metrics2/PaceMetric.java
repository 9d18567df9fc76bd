/*
 * Derives average speed as distance divided by training time and writes it into a copy of the
 * input set. It also writes an average pace when PaceMeasurement.computePace yields one for the
 * session sport held in lastMessage.
 */
package app.metrics2;

import app.data.MetricSet;
import units.length.AccuracyData;
import app.elapsed.ElapsedDuration;
import app.measurement2.PaceMeasurement;
import app.metrics.Metric;
import app.metrics.SessionListenerBase;
import units.speed.SpeedValue;

public final class PaceMetric extends SessionListenerBase implements MetricProcessor {
    @Override
    public final MetricSet process(MetricSet sample) {
        final MetricSet output = new MetricSet(sample);

        final AccuracyData distanceValue = sample.getValueAs(Metric.MetricType.DISTANCE, AccuracyData.class);
        final ElapsedDuration trainingTimeExact = sample.getValueAs(Metric.MetricType.TRAINING_TIME, ElapsedDuration.class);
        if (distanceValue != null && trainingTimeExact != null) {
            final float trainingTime = trainingTimeExact.getSeconds();
            // A training time of zero gives speed 0 instead of dividing. For example, 5000 over
            // 1500 s gives about 3.33.
            final float _speedAverage = (trainingTime > 0.0f) ? (distanceValue.getValue() / trainingTime) : 0.0f;
            output.accumulate(Metric.MetricType.SPEED_AVERAGE, new SpeedValue(_speedAverage));

            final Float pace = PaceMeasurement.computePace(_speedAverage, lastMessage);
            // computePace can return null, and in that case no pace entry is added.
            if (pace != null) {
                final PaceMeasurement paceMeasurement = new PaceMeasurement(pace, lastMessage);
                output.accumulate(Metric.MetricType.PACE_AVERAGE, paceMeasurement);
            }
        }

        return output;
    }
}
