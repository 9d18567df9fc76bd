/*
 * Holds one recorded metric as a MetricType tag plus a Measurement, keeping the first measurement
 * in original while value can be replaced or, for map measurements, extended in place by merge.
 * MetricType gives each type its MetricCategory and a window length in seconds. MetricCategory
 * lists the sports each category is declared for. RecordingSettings in RideRecorder walks
 * MetricType.values() and filters on getCategory() to build its default includedTypes set, so the
 * category given to each constant decides whether it is in that set.
 */
package app.metrics;

import app.measurement2.MapMeasurement;
import app.measurement2.Measurement;
import com.garmin.fit.Sport;

import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Only value is mutable; type and original keep the references given at construction.
 */
public final class Metric {

    public final MetricType type;
    /**
     * Never reassigned after construction, and still compared in equals.
     */
    public final Measurement original;
    /**
     * Starts as the same reference as original and changes through merge or by direct assignment,
     * since the field is public.
     */
    public Measurement value;

    public Metric(final MetricType type, final Measurement original) {
        this.type = type;
        this.original = original;
        this.value = original;
    }

    /**
     * Copies the three references, so the new Metric shares the same Measurement objects as the
     * source rather than deep copies of them.
     */
    public Metric(Metric metric) {
        type = metric.type;
        original = metric.original;
        value = metric.value;
    }

    /**
     * There are two paths. When both the current value and the incoming measurement are
     * MapMeasurement, the incoming entries are written into the current map in place and value
     * keeps its reference. Otherwise the incoming measurement replaces value, including when only
     * one side is a map. A null measurement fails the instanceof test and sets value to null.
     */
    public final void merge(final Measurement measurement) {
        if (value instanceof MapMeasurement && measurement instanceof MapMeasurement) {
            // A key already in the target is overwritten by the source's entry, keys only in the
            // target are kept, and an empty source changes nothing; e.g. target {a:1, b:2} merged
            // with {b:5, c:7} gives {a:1, b:5, c:7}.
            MapMeasurement target = (MapMeasurement) value;
            // The raw casts in the loop expect String keys and Measurement values; any other type
            // throws ClassCastException partway through, after earlier entries were already
            // copied.
            MapMeasurement source = (MapMeasurement) measurement;
            // copy every entry of the incoming map measurement into the current one
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) source.value).entrySet()) {
                ((Map) target.value).put((String) entry.getKey(), (Measurement) entry.getValue());
            }
        } else {
            // The previous value is dropped here, not combined with the new one.
            value = measurement;
        }
    }

    @Override
    public final boolean equals(final Object obj) {
        // Equal only for the exact Metric class with the same type and equal value and original;
        // Objects.equals lets a null match a null. && binds tighter than ||, so the null and class
        // checks run before the casts that follow.
        return this == obj
                || !(obj == null || Metric.class != obj.getClass())
                && type == ((Metric) obj).type
                && Objects.equals(this.value, ((Metric) obj).value)
                && Objects.equals(this.original, ((Metric) obj).original);
    }

    @Override
    public final int hashCode() {
        // Hashes type and value only. Both also take part in equals, so equal metrics still get
        // equal hashes even though original is left out. Because value can change, the hash
        // changes after merge, which matters for a Metric already stored in a hashed collection.
        return Objects.hash(type, value);
    }

    @Override
    public final String toString() {
        // Prints only type and value, e.g. "Metric{SPEED_CURRENT: " followed by the value's own
        // toString and "}"; original is not shown.
        return "Metric{" +
                "" + type +
                ": " + value +
                '}';
    }

    /**
     * Sport.values() marks a category as declared for every constant of the Sport enum. The other
     * categories name their sports explicitly.
     */
    public enum MetricCategory {
        LOCATION(Sport.values()),
        ELEVATION(Sport.values()),
        SPEED(Sport.CYCLING, Sport.CROSS_COUNTRY_SKIING, Sport.TRAINING, Sport.E_BIKING),
        ENVIRONMENT(Sport.values()),
        DISTANCE(Sport.values()),
        GENERAL(Sport.values()),
        POWER(Sport.CYCLING, Sport.RUNNING, Sport.CROSS_COUNTRY_SKIING, Sport.E_BIKING),
        EBIKE(Sport.E_BIKING),
        CADENCE(Sport.CYCLING, Sport.RUNNING, Sport.WALKING, Sport.CROSS_COUNTRY_SKIING, Sport.SWIMMING, Sport.ROWING, Sport.GENERIC, Sport.E_BIKING),
        HEARTRATE(Sport.values()),
        STATE(Sport.values()),
        PACE(Sport.RUNNING, Sport.WALKING, Sport.SWIMMING),
        ENERGY(Sport.values()),
        POWER_PEAK_PERIODS(Sport.CYCLING, Sport.RUNNING, Sport.CROSS_COUNTRY_SKIING, Sport.E_BIKING),
        HEARTRATE_PEAK_PERIODS(Sport.values()),
        /**
         * The comma before the semicolon is legal Java and adds no constant.
         */
        PACE_PEAK_PERIODS(Sport.RUNNING, Sport.WALKING, Sport.SWIMMING),;

        /**
         * Filled once per constant by the constructor; a sport passed twice is stored once because
         * this is a set.
         */
        private Set<Sport> sports = new HashSet<>();

        MetricCategory(Sport... sports) {
            for (Sport sport : sports) {
                this.sports.add(sport);
            }
        }
    }

    /**
     * Each constant carries its category and a window length in seconds. -1 marks types without a
     * window, while rolling and peak-period types give the length, e.g. POWER_PEAK_20_MIN is 20 *
     * 60 = 1200 seconds. Declaration order fixes ordinal() and the order of values(), which
     * RecordingSettings iterates.
     */
    public enum MetricType {
        // GENERAL
        START_TIME(MetricCategory.GENERAL, -1),
        CURRENT_TIME(MetricCategory.GENERAL, -1),
        ELAPSED_TIME(MetricCategory.GENERAL, -1),
        TRAINING_TIME(MetricCategory.GENERAL, -1),

        // LOCATION AND DISTANCE
        LATITUDE(MetricCategory.LOCATION, -1),
        LONGITUDE(MetricCategory.LOCATION, -1),
        DISTANCE(MetricCategory.DISTANCE, -1),

        // SPEED
        SPEED_CURRENT(MetricCategory.SPEED, -1),
        GPS_SPEED(MetricCategory.SPEED, -1),
        SPEED_AVERAGE(MetricCategory.SPEED, -1),
        SPEED_MAXIMUM(MetricCategory.SPEED, -1),
        ACCELERATION(MetricCategory.SPEED, -1),

        // PACE
        PACE(MetricCategory.PACE, -1),
        PACE_AVERAGE(MetricCategory.PACE, -1),
        PACE_MAXIMUM(MetricCategory.PACE, -1),

        // PACE PEAK PERIODS
        PACE_PEAK_3_SEC(MetricCategory.PACE_PEAK_PERIODS, 3),
        PACE_PEAK_4_SEC(MetricCategory.PACE_PEAK_PERIODS, 4),
        PACE_PEAK_5_SEC(MetricCategory.PACE_PEAK_PERIODS, 5),
        PACE_PEAK_10_SEC(MetricCategory.PACE_PEAK_PERIODS, 10),
        PACE_PEAK_20_SEC(MetricCategory.PACE_PEAK_PERIODS, 20),
        PACE_PEAK_30_SEC(MetricCategory.PACE_PEAK_PERIODS, 30),

        /**
         * Minute windows are written as minutes * 60, so every window stays in seconds; the
         * longest, 180 * 60, is 10800.
         */
        PACE_PEAK_1_MIN(MetricCategory.PACE_PEAK_PERIODS, 1 * 60),
        PACE_PEAK_2_MIN(MetricCategory.PACE_PEAK_PERIODS, 2 * 60),
        PACE_PEAK_3_MIN(MetricCategory.PACE_PEAK_PERIODS, 3 * 60),
        PACE_PEAK_4_MIN(MetricCategory.PACE_PEAK_PERIODS, 4 * 60),
        PACE_PEAK_5_MIN(MetricCategory.PACE_PEAK_PERIODS, 5 * 60),
        PACE_PEAK_6_MIN(MetricCategory.PACE_PEAK_PERIODS, 6 * 60),
        PACE_PEAK_10_MIN(MetricCategory.PACE_PEAK_PERIODS, 10 * 60),
        PACE_PEAK_15_MIN(MetricCategory.PACE_PEAK_PERIODS, 15 * 60),
        PACE_PEAK_20_MIN(MetricCategory.PACE_PEAK_PERIODS, 20 * 60),
        PACE_PEAK_30_MIN(MetricCategory.PACE_PEAK_PERIODS, 30 * 60),
        PACE_PEAK_40_MIN(MetricCategory.PACE_PEAK_PERIODS, 40 * 60),
        PACE_PEAK_60_MIN(MetricCategory.PACE_PEAK_PERIODS, 60 * 60),
        PACE_PEAK_120_MIN(MetricCategory.PACE_PEAK_PERIODS, 120 * 60),
        PACE_PEAK_180_MIN(MetricCategory.PACE_PEAK_PERIODS, 180 * 60),

        // ALTITUDE AND LOCATION
        BEARING(MetricCategory.LOCATION, -1),
        GPS_ALTITUDE(MetricCategory.ELEVATION, -1),
        UNSMOOTHED_ALTITUDE(MetricCategory.ELEVATION, -1),
        ALTITUDE_CURRENT(MetricCategory.ELEVATION, -1),
        ALTITUDE_MINIMUM(MetricCategory.ELEVATION, -1),
        ALTITUDE_MAXIMUM(MetricCategory.ELEVATION, -1),
        ALTITUDE_AVERAGE(MetricCategory.ELEVATION, -1),
        /**
         * Both pressure types are in GENERAL, not ELEVATION or ENVIRONMENT, so they take GENERAL's
         * sport set.
         */
        PRESSURE_CURRENT(MetricCategory.GENERAL, -1),
        PRESSURE_SEA_LEVEL(MetricCategory.GENERAL, -1),
        ASCENT(MetricCategory.ELEVATION, -1),
        DESCENT(MetricCategory.ELEVATION, -1),
        GRADIENT_RAW(MetricCategory.ELEVATION, -1),

        // ACCURACY AND STATE
        LOCATION_ACCURACY(MetricCategory.LOCATION, -1),
        ALTITUDE_ACCURACY(MetricCategory.ELEVATION, -1),
        SPEED_ACCURACY(MetricCategory.SPEED, -1),
        LOCATION_TRUSTED(MetricCategory.STATE, -1),
        ALTITUDE_TRUSTED(MetricCategory.STATE, -1),
        GPS_STATUS(MetricCategory.STATE, -1),
        RIDE_STATE(MetricCategory.STATE, -1),
        BATTERY_CHARGE(MetricCategory.STATE, -1),

        // ENVIRONMENT
        TEMPERATURE(MetricCategory.ENVIRONMENT, -1),
        TEMPERATURE_MINIMUM(MetricCategory.ENVIRONMENT, -1),
        TEMPERATURE_MAXIMUM(MetricCategory.ENVIRONMENT, -1),
        TEMPERATURE_AVERAGE(MetricCategory.ENVIRONMENT, -1),

        // CADENCE
        CADENCE(MetricCategory.CADENCE, -1),
        CADENCE_MAXIMUM(MetricCategory.CADENCE, -1),
        CADENCE_AVERAGE(MetricCategory.CADENCE, -1),

        // POWER
        POWER(MetricCategory.POWER, -1),
        POWER_MAXIMUM(MetricCategory.POWER, -1),
        POWER_AVERAGE(MetricCategory.POWER, -1),
        /**
         * Rolling power types use POWER rather than POWER_PEAK_PERIODS, so unlike the peak types
         * they stay in the default includedTypes set.
         */
        POWER_3_SEC_ROLLING(MetricCategory.POWER, 3),
        POWER_5_SEC_ROLLING(MetricCategory.POWER, 5),
        POWER_10_SEC_ROLLING(MetricCategory.POWER, 10),
        POWER_30_SEC_ROLLING(MetricCategory.POWER, 30),

        // POWER PEAK PERIODS
        POWER_PEAK_3_SEC(MetricCategory.POWER_PEAK_PERIODS, 3),
        POWER_PEAK_4_SEC(MetricCategory.POWER_PEAK_PERIODS, 4),
        POWER_PEAK_5_SEC(MetricCategory.POWER_PEAK_PERIODS, 5),
        POWER_PEAK_10_SEC(MetricCategory.POWER_PEAK_PERIODS, 10),
        POWER_PEAK_20_SEC(MetricCategory.POWER_PEAK_PERIODS, 20),
        POWER_PEAK_30_SEC(MetricCategory.POWER_PEAK_PERIODS, 30),

        POWER_PEAK_1_MIN(MetricCategory.POWER_PEAK_PERIODS, 1 * 60),
        POWER_PEAK_2_MIN(MetricCategory.POWER_PEAK_PERIODS, 2 * 60),
        POWER_PEAK_3_MIN(MetricCategory.POWER_PEAK_PERIODS, 3 * 60),
        POWER_PEAK_4_MIN(MetricCategory.POWER_PEAK_PERIODS, 4 * 60),
        POWER_PEAK_5_MIN(MetricCategory.POWER_PEAK_PERIODS, 5 * 60),
        POWER_PEAK_6_MIN(MetricCategory.POWER_PEAK_PERIODS, 6 * 60),
        POWER_PEAK_10_MIN(MetricCategory.POWER_PEAK_PERIODS, 10 * 60),
        POWER_PEAK_15_MIN(MetricCategory.POWER_PEAK_PERIODS, 15 * 60),
        POWER_PEAK_20_MIN(MetricCategory.POWER_PEAK_PERIODS, 20 * 60),
        POWER_PEAK_30_MIN(MetricCategory.POWER_PEAK_PERIODS, 30 * 60),
        POWER_PEAK_40_MIN(MetricCategory.POWER_PEAK_PERIODS, 40 * 60),
        POWER_PEAK_60_MIN(MetricCategory.POWER_PEAK_PERIODS, 60 * 60),
        POWER_PEAK_120_MIN(MetricCategory.POWER_PEAK_PERIODS, 120 * 60),
        POWER_PEAK_180_MIN(MetricCategory.POWER_PEAK_PERIODS, 180 * 60),

        ADJUSTED_POWER(MetricCategory.POWER, -1),
        INTENSITY_FACTOR(MetricCategory.POWER, -1),
        VARIABILITY_INDEX(MetricCategory.POWER, -1),

        // TSCORE
        TSCORE(MetricCategory.POWER, -1),
        TSCORE_HR(MetricCategory.HEARTRATE, -1),

        // EBIKE MOTOR
        MOTOR_POWER(MetricCategory.EBIKE, -1),
        MOTOR_POWER_MAXIMUM(MetricCategory.EBIKE, -1),
        MOTOR_POWER_AVERAGE(MetricCategory.EBIKE, -1),
        MOTOR_TEMPERATURE(MetricCategory.EBIKE, -1),
        MOTOR_TEMPERATURE_MINIMUM(MetricCategory.EBIKE, -1),
        MOTOR_TEMPERATURE_MAXIMUM(MetricCategory.EBIKE, -1),
        MOTOR_TEMPERATURE_AVERAGE(MetricCategory.EBIKE, -1),
        MOTOR_ASSIST_MODE(MetricCategory.EBIKE, -1),
        MOTOR_PROFILE_SCALE(MetricCategory.EBIKE, -1),
        MOTOR_CURRENT_SCALE(MetricCategory.EBIKE, -1),
        MOTOR_SUPPORT_FACTOR(MetricCategory.EBIKE, -1),
        MOTOR_SUPPORT_FACTOR_AVERAGE(MetricCategory.EBIKE, -1),
        MOTOR_SUPPORT_FACTOR_MAXIMUM(MetricCategory.EBIKE, -1),

        // EBIKE Battery
        EBIKE_BATTERY1_SOC(MetricCategory.EBIKE, -1),
        EBIKE_BATTERY2_SOC(MetricCategory.EBIKE, -1),
        EBIKE_BATTERY_COMBINED_SOC(MetricCategory.EBIKE, -1),
        EBIKE_BATTERY_CONSUMPTION(MetricCategory.EBIKE, -1),
        EBIKE_BATTERY_TOTAL_CONSUMPTION(MetricCategory.EBIKE, -1),
        EBIKE_BATTERY_DECAY(MetricCategory.EBIKE, -1),
        EBIKE_BATTERY1_TEMPERATURE(MetricCategory.EBIKE, -1),
        EBIKE_BATTERY2_TEMPERATURE(MetricCategory.EBIKE, -1),
        EBIKE_BATTERY1_SERIAL(MetricCategory.EBIKE, -1),
        EBIKE_BATTERY2_SERIAL(MetricCategory.EBIKE, -1),
        EBIKE_BATTERY1_REMAINING_CAPACITY(MetricCategory.EBIKE, -1),
        EBIKE_BATTERY2_REMAINING_CAPACITY(MetricCategory.EBIKE, -1),

        // POWER / TORQUE
        TORQUE(MetricCategory.POWER, -1),
        PEDAL_SMOOTHNESS_COMBINED(MetricCategory.POWER, -1),
        PEDAL_SMOOTHNESS_LEFT(MetricCategory.POWER, -1),
        PEDAL_SMOOTHNESS_RIGHT(MetricCategory.POWER, -1),
        PEDAL_SMOOTHNESS_COMBINED_AVERAGE(MetricCategory.POWER, -1),
        PEDAL_SMOOTHNESS_LEFT_AVERAGE(MetricCategory.POWER, -1),
        PEDAL_SMOOTHNESS_RIGHT_AVERAGE(MetricCategory.POWER, -1),
        PEDAL_POWER_BALANCE(MetricCategory.POWER, -1),
        PEDAL_POWER_BALANCE_AVERAGE(MetricCategory.POWER, -1),

        // Heartrate
        HEARTRATE(MetricCategory.HEARTRATE, -1),
        HEARTRATE_MINIMUM(MetricCategory.HEARTRATE, -1),
        HEARTRATE_MAXIMUM(MetricCategory.HEARTRATE, -1),
        HEARTRATE_AVERAGE(MetricCategory.HEARTRATE, -1),
        /**
         * The rolling heart-rate types use HEARTRATE rather than HEARTRATE_PEAK_PERIODS, so they
         * are also included by default.
         */
        HEARTRATE_3_SEC_ROLLING(MetricCategory.HEARTRATE, 3),
        HEARTRATE_10_SEC_ROLLING(MetricCategory.HEARTRATE, 10),
        HEARTRATE_60_SEC_ROLLING(MetricCategory.HEARTRATE, 60),

        // HEARTRATE PEAK PERIODS
        HEARTRATE_PEAK_3_SEC(MetricCategory.HEARTRATE_PEAK_PERIODS, 3),
        HEARTRATE_PEAK_4_SEC(MetricCategory.HEARTRATE_PEAK_PERIODS, 4),
        HEARTRATE_PEAK_5_SEC(MetricCategory.HEARTRATE_PEAK_PERIODS, 5),
        HEARTRATE_PEAK_10_SEC(MetricCategory.HEARTRATE_PEAK_PERIODS, 10),
        HEARTRATE_PEAK_20_SEC(MetricCategory.HEARTRATE_PEAK_PERIODS, 20),
        HEARTRATE_PEAK_30_SEC(MetricCategory.HEARTRATE_PEAK_PERIODS, 30),

        HEARTRATE_PEAK_1_MIN(MetricCategory.HEARTRATE_PEAK_PERIODS, 1 * 60),
        HEARTRATE_PEAK_2_MIN(MetricCategory.HEARTRATE_PEAK_PERIODS, 2 * 60),
        HEARTRATE_PEAK_3_MIN(MetricCategory.HEARTRATE_PEAK_PERIODS, 3 * 60),
        HEARTRATE_PEAK_4_MIN(MetricCategory.HEARTRATE_PEAK_PERIODS, 4 * 60),
        HEARTRATE_PEAK_5_MIN(MetricCategory.HEARTRATE_PEAK_PERIODS, 5 * 60),
        HEARTRATE_PEAK_6_MIN(MetricCategory.HEARTRATE_PEAK_PERIODS, 6 * 60),
        HEARTRATE_PEAK_10_MIN(MetricCategory.HEARTRATE_PEAK_PERIODS, 10 * 60),
        HEARTRATE_PEAK_15_MIN(MetricCategory.HEARTRATE_PEAK_PERIODS, 15 * 60),
        HEARTRATE_PEAK_20_MIN(MetricCategory.HEARTRATE_PEAK_PERIODS, 20 * 60),
        HEARTRATE_PEAK_30_MIN(MetricCategory.HEARTRATE_PEAK_PERIODS, 30 * 60),
        HEARTRATE_PEAK_40_MIN(MetricCategory.HEARTRATE_PEAK_PERIODS, 40 * 60),
        HEARTRATE_PEAK_60_MIN(MetricCategory.HEARTRATE_PEAK_PERIODS, 60 * 60),
        HEARTRATE_PEAK_120_MIN(MetricCategory.HEARTRATE_PEAK_PERIODS, 120 * 60),
        HEARTRATE_PEAK_180_MIN(MetricCategory.HEARTRATE_PEAK_PERIODS, 180 * 60),

        /**
         * The time-in-zone types use the HEARTRATE, POWER, CADENCE and PACE categories
         * respectively, and all four are also in smoothedTypes.
         */
        TIME_IN_ZONE_HR(MetricCategory.HEARTRATE, -1),
        TIME_IN_ZONE_POWER(MetricCategory.POWER, -1),
        TIME_IN_ZONE_CADENCE(MetricCategory.CADENCE, -1),
        TIME_IN_ZONE_PACE(MetricCategory.PACE, -1),

        // ENERGY
        ENERGY(MetricCategory.ENERGY, -1),
        CALORIES(MetricCategory.ENERGY, -1);

        /**
         * A raw, mutable, public set of MetricType constants filled by the static block below;
         * membership is tested with contains(). Enum static initializers run after every constant
         * is constructed, so the constants already exist when the block runs.
         */
        public final static HashSet smoothedTypes = new HashSet();

        static {
            smoothedTypes.add(PRESSURE_CURRENT);
            smoothedTypes.add(PRESSURE_SEA_LEVEL);
            smoothedTypes.add(UNSMOOTHED_ALTITUDE);
            smoothedTypes.add(GPS_ALTITUDE);
            smoothedTypes.add(GPS_SPEED);
            smoothedTypes.add(ACCELERATION);
            smoothedTypes.add(TORQUE);
            smoothedTypes.add(SPEED_ACCURACY);
            smoothedTypes.add(PEDAL_SMOOTHNESS_COMBINED);
            smoothedTypes.add(PEDAL_SMOOTHNESS_COMBINED_AVERAGE);
            smoothedTypes.add(PEDAL_SMOOTHNESS_LEFT_AVERAGE);
            smoothedTypes.add(PEDAL_SMOOTHNESS_LEFT);
            smoothedTypes.add(PEDAL_SMOOTHNESS_RIGHT);
            smoothedTypes.add(PEDAL_SMOOTHNESS_RIGHT_AVERAGE);
            smoothedTypes.add(TIME_IN_ZONE_CADENCE);
            smoothedTypes.add(TIME_IN_ZONE_PACE);
            smoothedTypes.add(TIME_IN_ZONE_HR);
            smoothedTypes.add(TIME_IN_ZONE_POWER);
        }

        private final MetricCategory category;
        /**
         * Seconds, or -1 when the type has no window.
         */
        private final int windowSeconds;

        MetricType(final MetricCategory category, final int windowSeconds) {
            this.category = category;
            this.windowSeconds = windowSeconds;
        }


        public final MetricCategory getCategory() {
            return category;
        }

        /**
         * Callers have to treat -1 as "no window" before using the result as a length.
         */
        public final int getWindowSeconds() {
            return windowSeconds;
        }
    }
}
