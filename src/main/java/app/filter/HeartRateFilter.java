package app.filter;

import app.data.MetricSet;
import app.metrics.Metric;
import heartrate.HeartRateValue;

/**
 * A simple filter to remove implausible heart rate readings.
 */
public final class HeartRateFilter implements Filter {

    private static final int MIN_VALID_HR = 30;
    private static final int MAX_VALID_HR = 230;

    @Override
    public MetricSet apply(MetricSet input) {
        // Works on a copy; the input set is not modified.
        final var output = new MetricSet(input);
        final HeartRateValue hrValue = output.getValueAs(Metric.MetricType.HEARTRATE, HeartRateValue.class);

        if (hrValue != null) {
            // Check if the heart rate reading is within a plausible range.
            if (hrValue.getReading() < MIN_VALID_HR || hrValue.getReading() > MAX_VALID_HR) {
                // If the value is out of bounds, remove it from the metrics.
                output.remove(Metric.MetricType.HEARTRATE);
            }
        }

        return output;
    }
}
