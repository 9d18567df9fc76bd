/*
 * Smooths current speed, tracks its maximum and derives pace, including peak pace over the windows
 * of the PACE_PEAK_PERIODS fields. Each speed sample first goes into a 4-second window. Once that
 * window holds data, the sample is capped, recorded in speedStats, emitted as SPEED_CURRENT and
 * PACE, and added to the peak averager. onSessionStart rebuilds the peak averager and restores the
 * speed window's own entry, which onReset removes. resetState resets the contents but keeps the
 * windows.
 */
package app.metrics3;

import app.data.MetricSet;
import app.data.SingleWindowAverager;
import app.data.WindowedAverager;
import app.datasource.DataSourceType;
import app.measurement2.PaceMeasurement;
import app.metrics.Metric.MetricCategory;
import app.metrics.Metric.MetricType;
import app.metrics.RideRecorder.Configuration2;
import app.metrics.RideRecorder.RecorderState;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import units.speed.SpeedData;
import units.speed.SpeedValue;
import stats.SpeedStats;

public final class SpeedMetrics extends AccumulatorBase {
    public final SpeedStats speedStats = new SpeedStats();
    public final SingleWindowAverager speedWindow;
    /**
     * Starts with no windows, and onSessionStart replaces it.
     */
    public WindowedAverager pacePeakPeriods;

    public SpeedMetrics(Configuration2 config) {
        this.speedWindow = new SingleWindowAverager(4);
        HashSet<Integer> windowSizes = new HashSet<>();
        this.pacePeakPeriods = new WindowedAverager(windowSizes);
    }

    @Override
    public final MetricSet computeMetrics(MetricSet input, RecorderState state) {
        MetricSet output = new MetricSet();
        MetricType speedType = MetricType.SPEED_CURRENT;
        SpeedData speed = input.getValueAs(speedType, SpeedData.class);
        SpeedStats speedStats = this.speedStats;
        if (speed != null) {
            double rawSpeed = speed.metresPerSecond();
            SingleWindowAverager speedWindow = this.speedWindow;
            long timestamp = input.startTimeMillis;
            speedWindow.addSample(timestamp, rawSpeed);
            // Until the window reports data, the sample is stored but nothing is emitted and
            // speedStats is not updated.
            if (!speedWindow.isEmpty()) {
                Float previousSpeed = speedStats.current;
                Float delta = (float)speedWindow.window.deviation;
                float limitedSpeed;
                // cap the new speed at the previous speed plus the recent delta
                if (previousSpeed != null && delta != null) {
                    // Example: a previous speed of 5.0 m/s with a window deviation of 0.5 caps a
                    // raw 7.0 to 5.5, while a raw 5.2 passes unchanged. With no previous speed,
                    // the raw value is used.
                    limitedSpeed = Math.min(speed.metresPerSecond(), delta.floatValue() + previousSpeed.floatValue());
                } else {
                    limitedSpeed = speed.metresPerSecond();
                }

                speedStats.update(limitedSpeed, state);
                output.accumulate(speedType, new SpeedValue(limitedSpeed));
                // Pace depends on the inherited lastMessage; a null pace leaves PACE out, while
                // SPEED_CURRENT is still emitted.
                Float pace = PaceMeasurement.computePace(limitedSpeed, lastMessage);
                if (pace != null) {
                    output.accumulate(MetricType.PACE, new PaceMeasurement(pace, lastMessage));
                }

                this.pacePeakPeriods.addSample(timestamp, limitedSpeed);
            }
        }

        Float maximumSpeed = speedStats.maximum;
        if (maximumSpeed != null) {
            output.accumulate(MetricType.SPEED_MAXIMUM, new SpeedValue(maximumSpeed));
            Float maximumPace = PaceMeasurement.computePace(maximumSpeed, lastMessage);
            if (maximumPace != null) {
                output.accumulate(MetricType.PACE_MAXIMUM, new PaceMeasurement(maximumPace, lastMessage));
            }
        }

        if (!this.pacePeakPeriods.isEmpty()) {
            HashSet fields = fieldsSet;
            if (!fields.isEmpty()) {
                // Every field is treated as a peak-pace field. Its window seconds select the
                // maximum speed, which is then converted to pace.
                for (MetricType field : (HashSet<MetricType>)fields) {
                    Float peakSpeed = this.pacePeakPeriods.maximum(field.getWindowSeconds());
                    if (peakSpeed != null) {
                        Float peakPace = PaceMeasurement.computePace(peakSpeed, lastMessage);
                        if (peakPace != null) {
                            output.accumulate(field, new PaceMeasurement(peakPace, lastMessage));
                        }
                    }
                }
            }
        }

        return output;
    }

    @Override
    public final boolean isRelevant(Set<MetricType> fields) {
        if (fields.contains(MetricType.SPEED_CURRENT)) {
            return true;
        } else {
            // GPS_SPEED also makes this accumulator apply, although relevantFields lists only
            // SPEED_CURRENT.
            return fields.contains(MetricType.GPS_SPEED);
        }
    }

    @Override
    public final HashSet<MetricType> relevantFields() {
        return new HashSet(Collections.singletonList(MetricType.SPEED_CURRENT));
    }

    @Override
    public final int priority(DataSourceType sourceType) {
        DataSourceType type = sourceType;
        if (sourceType == null) {
            type = DataSourceType.UNKNOWN;
        }

        // Null is treated as UNKNOWN, and the priority is that type's slot.
        return type.getSlot();
    }

    @Override
    public final void onSessionStart() {
        HashSet fields = this.collectFields(MetricCategory.PACE_PEAK_PERIODS);
        this.pacePeakPeriods = new WindowedAverager(fields);
        // onReset drops the speed window with the others; each session takes it back.
        this.speedWindow.windows.put(this.speedWindow.window.windowSeconds, this.speedWindow.window);
    }

    @Override
    public final void resetState(boolean full) {
        this.speedStats.reset();
        // resetState keeps the window maps, unlike onReset, which also empties them.
        this.speedWindow.reset();
        this.pacePeakPeriods.reset();
    }

    @Override
    public final void onReset() {
        SingleWindowAverager speedWindow = this.speedWindow;
        speedWindow.reset();
        speedWindow.windows.clear();
        WindowedAverager pacePeakPeriods = this.pacePeakPeriods;
        pacePeakPeriods.reset();
        pacePeakPeriods.windows.clear();
    }
}
