/*
 * Tracks up to two e-bike battery slots, left as 1 and right as 2, plus a combined state of
 * charge. For each slot it keeps the serial, the last charge, remaining capacity and temperature,
 * and the highest charge and capacity seen for the current serial. From these it derives
 * charge-decay and consumption maps keyed "1:" or "2:" plus the serial. Each call either stores a
 * value present in the input or, when absent, re-emits the last stored one, so the output keeps
 * carrying known values. A new serial restarts its slot; resetState clears the maxima and maps
 * and, when parked, everything else.
 */
package app.metrics3;

import app.data.MetricSet;
import app.datasource.DataSourceType;
import app.measurement2.MapMeasurement;
import app.measurement2.StringMeasurement;
import app.metrics.Metric.MetricType;
import app.metrics.RideRecorder.RecorderState;

import capacity.CapacityValue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import temperature.Temperature;

import units.percent.NonNegativePercentShort;

public final class EbikeBatteryProcessor extends AccumulatorBase {
    /**
     * Only set from a serial reading; while it is null, charge and capacity for that slot are not
     * tracked.
     */
    public String leftSerial = null;
    public String rightSerial = null;
    /**
     * The highest value seen for the current serial; the derived decay or consumption is this
     * maximum minus the latest value.
     */
    public int leftSocMax = 0;
    public NonNegativePercentShort leftSoc = null;
    public int rightSocMax = 0;
    public NonNegativePercentShort rightSoc = null;
    public int combinedSocMax = 0;
    public NonNegativePercentShort combinedSoc = null;
    public int leftRangeMax = 0;
    public CapacityValue leftRange = null;
    public int rightRangeMax = 0;
    public CapacityValue rightRange = null;
    /**
     * Both maps keep entries across calls and serial changes until resetState, so an entry for a
     * previous battery stays alongside the new one.
     */
    public final MapMeasurement socDecay = new MapMeasurement();
    public final MapMeasurement consumption = new MapMeasurement();
    public Temperature leftTemperature = null;
    public Temperature rightTemperature = null;

    /**
     * relevantFields returns this instance as-is, so the caller gets this set rather than a copy.
     */
    public final HashSet<MetricType> ebikeKeys = new HashSet<>(Arrays.asList(
        MetricType.EBIKE_BATTERY1_SOC,
        MetricType.EBIKE_BATTERY2_SOC,
        MetricType.EBIKE_BATTERY_COMBINED_SOC,
        MetricType.EBIKE_BATTERY1_REMAINING_CAPACITY,
        MetricType.EBIKE_BATTERY2_REMAINING_CAPACITY,
        MetricType.EBIKE_BATTERY1_SERIAL,
        MetricType.EBIKE_BATTERY2_SERIAL,
        MetricType.EBIKE_BATTERY1_TEMPERATURE,
        MetricType.EBIKE_BATTERY2_TEMPERATURE
    ));

    @Override
    public MetricSet computeMetrics(
            MetricSet measurements,
            final RecorderState recorderState
    ) {

        final MetricSet results =  new MetricSet();

        {
            final StringMeasurement leftSerial = measurements.getValueAs(MetricType.EBIKE_BATTERY1_SERIAL, StringMeasurement.class);
            if (leftSerial != null && (
                    this.leftSerial == null || !this.leftSerial.equals(leftSerial.value)
            )) {
                // a different battery was fitted: start over for it
                this.leftSerial = (String) leftSerial.value;
                leftSocMax = 0;
                leftSoc = null;
                leftRangeMax = 0;
                leftRange = null;
                leftTemperature = null;
            }
            else if (leftSerial == null && this.leftSerial != null) {
                results.accumulate(MetricType.EBIKE_BATTERY1_SERIAL, new StringMeasurement(this.leftSerial));
            }
        }

        {
            final StringMeasurement rightSerial = measurements.getValueAs(MetricType.EBIKE_BATTERY2_SERIAL, StringMeasurement.class);
            if (rightSerial != null && (
                    this.rightSerial == null || !this.rightSerial.equals(rightSerial.value)
            )) {
                this.rightSerial = (String) rightSerial.value;
                rightSocMax = 0;
                rightSoc = null;
                rightRangeMax = 0;
                rightRange = null;
                rightTemperature = null;
            }
            else if (rightSerial == null && this.rightSerial != null) {
                results.accumulate(MetricType.EBIKE_BATTERY2_SERIAL, new StringMeasurement(this.rightSerial));
            }
        }

        // decay and consumption are keyed by battery slot and serial
        final NonNegativePercentShort leftSoc = measurements.getValueAs(MetricType.EBIKE_BATTERY1_SOC, NonNegativePercentShort.class);
        // Charge is only tracked once a serial is known; leftSerial here is the field, because the
        // local of the same name ended with the block above. For example, readings of 80 then 75
        // give a maximum of 80 and a decay of 5, and a later 82 raises the maximum so the decay
        // becomes 0.
        if (leftSoc != null && leftSerial != null) {
            this.leftSoc = leftSoc;
            leftSocMax = Math.max(leftSocMax, leftSoc.getShortValue());
            ((Map) socDecay.value).put("1:" + leftSerial, new NonNegativePercentShort((short) (leftSocMax - this.leftSoc.getShortValue())));
        }
        else if (this.leftSoc != null) {
            results.accumulate(MetricType.EBIKE_BATTERY1_SOC, this.leftSoc);
        }

        final NonNegativePercentShort rightSoc = measurements.getValueAs(MetricType.EBIKE_BATTERY2_SOC, NonNegativePercentShort.class);
        if (rightSoc != null && rightSerial != null) {
            this.rightSoc = rightSoc;
            rightSocMax = Math.max(rightSocMax, rightSoc.getShortValue());
            ((Map) socDecay.value).put("2:" + rightSerial, new NonNegativePercentShort((short) (rightSocMax - this.rightSoc.getShortValue())));
        }
        else if (this.rightSoc != null) {
            results.accumulate(MetricType.EBIKE_BATTERY2_SOC, this.rightSoc);
        }

        final NonNegativePercentShort combinedSoc = measurements.getValueAs(MetricType.EBIKE_BATTERY_COMBINED_SOC, NonNegativePercentShort.class);
        if (combinedSoc != null) {
            this.combinedSoc = combinedSoc;
            combinedSocMax = Math.max(combinedSocMax, combinedSoc.getShortValue());
        }
        else if (this.combinedSoc != null) {
            results.accumulate(MetricType.EBIKE_BATTERY_COMBINED_SOC, this.combinedSoc);
        }

        if (((Map) socDecay.value).size() > 0) {
            results.accumulate(MetricType.EBIKE_BATTERY_DECAY, socDecay);
        }

        final CapacityValue leftRange = measurements.getValueAs(MetricType.EBIKE_BATTERY1_REMAINING_CAPACITY, CapacityValue.class);
        final CapacityValue rightRange = measurements.getValueAs(MetricType.EBIKE_BATTERY2_REMAINING_CAPACITY, CapacityValue.class);

        if (leftRange != null && leftSerial != null) {
            this.leftRange = leftRange;
            // Same scheme as for charge: a capacity of 500 then 420 records a consumption of 80
            // under the slot's key.
            leftRangeMax = Math.max(leftRangeMax, this.leftRange.value);
            ((Map) consumption.value).put("1:" + leftSerial, new CapacityValue(leftRangeMax - this.leftRange.value));
        }
        else if (this.leftRange != null) {
            results.accumulate(MetricType.EBIKE_BATTERY1_REMAINING_CAPACITY, this.leftRange);
        }

        if (rightRange != null && rightSerial != null) {
            this.rightRange = rightRange;
            rightRangeMax = Math.max(rightRangeMax, this.rightRange.value);
            ((Map) consumption.value).put("2:" + rightSerial, new CapacityValue(rightRangeMax - this.rightRange.value));
        }
        else if (this.rightRange != null) {
            results.accumulate(MetricType.EBIKE_BATTERY2_REMAINING_CAPACITY, this.rightRange);
        }

        if (((Map) consumption.value).size() > 0) {
            results.accumulate(MetricType.EBIKE_BATTERY_CONSUMPTION, consumption);
            // The total sums every CapacityValue in the map, including entries of earlier serials;
            // for example, 80 under "1:A" and 30 under "2:B" give 110.
            int total = 0;
            for (final Map.Entry e : consumption.getMeasurements().entrySet()) {
                if (e.getValue() instanceof CapacityValue) total += ((CapacityValue) e.getValue()).value;
            }
            results.accumulate(MetricType.EBIKE_BATTERY_TOTAL_CONSUMPTION, new CapacityValue(total));
        }

        // Temperature is keyed on the presence of the metric rather than on a non-null value, so a
        // present key always replaces the stored temperature with whatever getValueAs returns.
        if (measurements.contains(MetricType.EBIKE_BATTERY1_TEMPERATURE)) {
            leftTemperature = measurements.getValueAs(MetricType.EBIKE_BATTERY1_TEMPERATURE, Temperature.class);
        }
        else if (null != leftTemperature)
            results.accumulate(MetricType.EBIKE_BATTERY1_TEMPERATURE, leftTemperature);

        if (measurements.contains(MetricType.EBIKE_BATTERY2_TEMPERATURE)) {
            rightTemperature = measurements.getValueAs(MetricType.EBIKE_BATTERY2_TEMPERATURE, Temperature.class);
        }
        else if (null != rightTemperature)
            results.accumulate(MetricType.EBIKE_BATTERY2_TEMPERATURE, rightTemperature);

        return results;
    }

    @Override
    public boolean isRelevant(final Set<MetricType> fields) {
        for (MetricType key : ebikeKeys) {
            if (fields.contains(key)) return true;
        }
        return false;
    }

    @Override
    public HashSet<MetricType> relevantFields() {
        return ebikeKeys;
    }

    @Override
    public void resetState(final boolean inParkedState) {
        // Maxima and maps are always cleared, so decay and consumption restart from the next
        // readings. The last values and serials survive unless parked, so carrying values forward
        // continues after a non-parked reset.
        leftSocMax = 0;
        rightSocMax = 0;
        combinedSocMax = 0;
        leftRangeMax = 0;
        rightRangeMax = 0;
        ((Map) consumption.value).clear();
        ((Map) socDecay.value).clear();
        if (inParkedState) {
            leftSoc = null;
            rightSoc = null;
            combinedSoc = null;
            leftRange = null;
            rightRange = null;
            leftSerial = null;
            rightSerial = null;
            leftTemperature = null;
            rightTemperature = null;
        }
    }

    @Override
    public int priority(final DataSourceType forSource) { return (forSource == DataSourceType.EBIKE ? 0 : 1); }
}
