package app.filter;

import app.data.MetricSet;
import app.metrics.Metric;
import power.PowerValue;
import units.percent.ClampedPercentShort;

/**
 * A simple filter to remove implausible power readings.
 * This filter checks for out-of-range power and pedal power balance values.
 */
public final class PowerFilter implements Filter {
    private static final float MIN_VALID_POWER = 0.0f;
    private static final float MAX_VALID_POWER = 2000.0f;

    private static final float MIN_VALID_BALANCE = 30.0f;
    private static final float MAX_VALID_BALANCE = 70.0f;

    @Override
    public MetricSet apply(MetricSet input) {
        var output = new MetricSet(input);
        PowerValue powerValue = output.getValueAs(Metric.MetricType.POWER, PowerValue.class);

        if (powerValue != null) {
            // Check if the power reading is within a plausible range.
            if (powerValue.getReading() < MIN_VALID_POWER || powerValue.getReading() > MAX_VALID_POWER) {
                // If not, remove it.
                output.remove(Metric.MetricType.POWER);
            }
        }

        ClampedPercentShort balanceValue = output.getValueAs(Metric.MetricType.PEDAL_POWER_BALANCE,
                ClampedPercentShort.class);

        if (balanceValue != null) {
            // Balance between 30 and 70 inclusive is kept.
            if (balanceValue.getShortValue() < MIN_VALID_BALANCE ||
                    balanceValue.getShortValue() > MAX_VALID_BALANCE) {
                output.remove(Metric.MetricType.PEDAL_POWER_BALANCE);
            }
        }

        return output;
    }
}
