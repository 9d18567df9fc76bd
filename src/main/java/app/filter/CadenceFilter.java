package app.filter;

import app.data.MetricSet;
import app.metrics.Metric;
import cadence.CadenceData;

/**
 * A simple filter to remove implausible cadence readings.
 * This filter checks for out-of-range values.
 */
public final class CadenceFilter implements Filter {
    private static final int MIN_VALID_CADENCE = 0;
    private static final int MAX_VALID_CADENCE = 150;

    @Override
    public MetricSet apply(MetricSet input) {
        // Works on a copy; the input set is not modified.
        var output = new MetricSet(input);
        CadenceData cadenceValue = output.getValueAs(Metric.MetricType.CADENCE, CadenceData.class);

        if (cadenceValue != null) {
            // Check if the cadence reading is within a plausible range.
            if (cadenceValue.getReading() < MIN_VALID_CADENCE || cadenceValue.getReading() > MAX_VALID_CADENCE) {
                // If not, remove it.
                output.remove(Metric.MetricType.CADENCE);
            }
        }

        return output;
    }
}
