/*
 * Turns a battery charge reading into a per-device map entry under BATTERY_CHARGE, keeping no
 * state between calls.
 */
package app.metrics3;

import app.data.MetricSet;
import app.datasource.DataSource;
import app.datasource.DataSourceType;
import app.measurement2.MapMeasurement;
import app.metrics.Metric.MetricType;
import app.metrics.RideRecorder.RecorderState;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import units.percent.NonNegativePercentShort;

public final class BatteryChargeProcessor extends AccumulatorBase {

    @Override
    public MetricSet computeMetrics(final MetricSet measurements,
                                                final RecorderState recorderState) {
        final MetricSet results = new MetricSet();
        // A set without a charge, or a charge with no device attached, gives an empty MetricSet,
        // since without an id there is no map key.
        final NonNegativePercentShort charge = measurements.getValueAs(MetricType.BATTERY_CHARGE, NonNegativePercentShort.class);
        if (charge != null) {
            final DataSource device = measurements.device;
            if (device != null) {
                // the charge is reported per device, keyed by the device id
                final String id = device.getId();
                // A new map is made on every call, so each result holds only this device's entry
                // rather than every device seen so far.
                final MapMeasurement perDevice = new MapMeasurement();
                ((Map) perDevice.value).put(id, charge);
                results.accumulate(MetricType.BATTERY_CHARGE, perDevice);
            }
        }
        return results;
    }

    @Override
    public boolean isRelevant(final Set<MetricType> fields) {
        return fields.contains(MetricType.BATTERY_CHARGE);
    }

    @Override
    public HashSet<MetricType> relevantFields() {
        return new HashSet<>(Collections.singletonList(MetricType.BATTERY_CHARGE));
    }

    /**
     * Nothing to reset: every call starts from an empty result.
     */
    @Override
    public void resetState(final boolean inParkedState) {

    }

    @Override
    public int priority(final DataSourceType forSource) { return 0; }
}
