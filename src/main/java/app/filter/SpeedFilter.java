/*
 * Drops implausible SPEED_CURRENT and GPS_SPEED readings from a copy of the metric set. Each kind
 * goes through checkValue, which removes it when it lies outside 0..55 or when it rose faster than
 * MAX_PLAUSIBLE_ACCEL per second since the previous reading of that kind. GPS speed is also
 * removed when SPEED_ACCURACY lies outside 0..maxSpeed. The previous readings and their times are
 * kept in fields across calls.
 */
package app.filter;

import app.data.MetricSet;
import app.metrics.Metric;
import app.metrics.RideRecorder;
import units.speed.SpeedData;

/**
 * Removes implausible speed readings: out-of-range values, too fast changes,
 * and GPS speed whose reported accuracy is out of range.
 */
public final class SpeedFilter implements Filter {
    /**
     * Limit on speed change per second; deltaTime in milliseconds is converted to seconds.
     */
    private static final double MAX_PLAUSIBLE_ACCEL = 6.8f;
    // Upper bound for the reported speed accuracy.
    public final double maxSpeed;

    public SpeedData lastSpeed = null;
    public SpeedData lastGpsSpeed = null;
    public Long lastSpeedTime = null;
    public Long lastGpsSpeedTime = null;

    public SpeedFilter(RideRecorder.Configuration2 config) {
        this.maxSpeed = 199.0f;
    }

    /**
     * Only a rise is tested: going from 10 to 20 over 1000 ms gives 10 per second, which is above
     * 6.8, so the value is removed; any drop passes.
     */
    private MetricSet checkValue(MetricSet output, Metric.MetricType type, Long lastValueTime, SpeedData value, SpeedData lastValue) {
        double deltaTime = 0.0f;

        if (lastValueTime != null) {
            deltaTime = output.startTimeMillis - lastValueTime;
        }

        if (value.getValue() < 0 || value.getValue() > 55) {
            output.remove(type);
        }

        // On the first reading deltaTime stays 0, so only the range check applies.
        if (lastValue != null && deltaTime > 0) {
            double acceleration = (value.getValue() - lastValue.getValue()) / (deltaTime / 1000.0);
            if (acceleration > MAX_PLAUSIBLE_ACCEL) {
                output.remove(type);
            }
        }

        return output;
    }

    @Override
    public MetricSet apply(MetricSet input) {
        var output = new MetricSet(input);
        SpeedData speed = output.getValueAs(Metric.MetricType.SPEED_CURRENT, SpeedData.class);

        if (speed != null) {
            output = checkValue(output, Metric.MetricType.SPEED_CURRENT, lastSpeedTime, speed, lastSpeed);
            // This is stored even if checkValue removed the reading.
            lastSpeed = speed;
            lastSpeedTime = output.startTimeMillis;
        }

        SpeedData speedAccuracy = output.getValueAs(Metric.MetricType.SPEED_ACCURACY, SpeedData.class);

        if (speedAccuracy != null) {
            if (speedAccuracy.getValue() < 0 || speedAccuracy.getValue() > maxSpeed) {
                output.remove(Metric.MetricType.GPS_SPEED);
            }
        }

        // This is read after the accuracy check, so a GPS speed removed there is neither checked
        // nor stored.
        SpeedData gpsSpeed = output.getValueAs(Metric.MetricType.GPS_SPEED, SpeedData.class);

        if (gpsSpeed != null) {
            output = checkValue(output, Metric.MetricType.GPS_SPEED, lastGpsSpeedTime, gpsSpeed, lastGpsSpeed);
            lastGpsSpeed = gpsSpeed;
            lastGpsSpeedTime = output.startTimeMillis;
        }

        return output;
    }
}
