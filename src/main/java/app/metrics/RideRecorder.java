/*
 * Sets out the contract for a ride recorder together with the value types around it: pause kinds,
 * recorder states, configuration, recording settings and listener callbacks. PauseType turns one
 * pause kind into both the matching paused RecorderState and a FIT TimerTrigger. RecordingSettings
 * bundles a user profile, the auto-pause and auto-resume flags, a filter mode and the set of
 * MetricTypes to include, which it builds from Metric's category table. Sensors are attached and
 * detached through the interface, and configure and finish both take a Sport and a SubSport.
 */
package app.metrics;

import android.os.Handler;

import app.fit.DeveloperFieldRegistry2;
import app.fit.ReservedMesg;

import com.garmin.fit.Gender;
import com.garmin.fit.Sport;
import com.garmin.fit.TimerTrigger;
import com.garmin.fit.SubSport;

import app.units.Weight;

import samples.TimedSample;

import java.io.File;
import java.util.HashSet;

public interface RideRecorder {


    enum PauseType {
        MANUAL,
        AUTO,
        FORCED;

        /**
         * Each kind maps to one paused state. The throw after the switch is needed because the
         * compiler requires every path to return, and it is reached only if a constant is added
         * without a case.
         */
        public final RecorderState toRecorderState() {
            switch (this) {
                case MANUAL:
                    return RecorderState.IN_RIDE_MANUAL_PAUSED;
                case AUTO:
                    return RecorderState.IN_RIDE_AUTO_PAUSED;
                case FORCED:
                    return RecorderState.IN_RIDE_FORCE_PAUSED;
            }
            throw new IllegalArgumentException("Pause type is missing: " + name());
        }

        public final TimerTrigger toFitPauseType() {
            switch (this) {
                case MANUAL:
                    return TimerTrigger.MANUAL;
                case AUTO:
                    return TimerTrigger.AUTO;
                // FORCED is reported as FITNESS_EQUIPMENT, because TimerTrigger has no forced
                // constant of its own.
                case FORCED:
                    return TimerTrigger.FITNESS_EQUIPMENT;
            }
            throw new IllegalArgumentException("Pause/Resume type is missing: " + name());
        }
    }

    enum RecorderState {
        IDLE,
        SETTING_UP,
        RIDE_RECOVERING,
        READY,
        STARTING,
        IN_RIDE_RECOVERY_PENDING,
        IN_RIDE_RECORDING,
        IN_RIDE_MANUAL_PAUSED,
        IN_RIDE_AUTO_PAUSED,
        IN_RIDE_FORCE_PAUSED,
        STOPPED,
        FINALIZING,
        DELETING;

        /**
         * True only for recording and the three paused states. IN_RIDE_RECOVERY_PENDING shares the
         * prefix but returns false, as does every state before or after a ride.
         */
        public final boolean isInRide() {
            switch (this) {
                case IN_RIDE_MANUAL_PAUSED:
                case IN_RIDE_AUTO_PAUSED:
                case IN_RIDE_RECORDING:
                case IN_RIDE_FORCE_PAUSED:
                    return true;
                default:
                    return false;
            }
        }
    }

    final class Configuration2 {
        final public DeviceSettings recorderSettings = new DeviceSettings();
        final public DeveloperFieldRegistry2 locationSettings = new DeveloperFieldRegistry2();
        public boolean enabled = false;
        public Handler profile = null;

        @Override
        public final String toString() {
            // Returns fixed text that reads no field of this object, so it is the same whatever
            // the fields hold.
            return "Configuration{, autoPauseSpeedMps=0.3, autoResumeSpeedMps=0.9, ebikeAutoPauseSpeedMps=0.9, ebikeAutoResumeSpeedMps=1.5, autoResumeAccuracyM=199.0, autoResumePoorAccuracyCount=4, autoResumeDistanceM=1.0, autoResumeSimilarBearingDegrees=45.0, numberOfMovedLocationsToAutoResume=3, maxHorizontalAccuracyM=199.0, smoothingHorizontalAccuracyM=10.0, maxVerticalAccuracyM=19.0, smoothingVerticalAccuracyM=2.0, altitudeChangeThresholdLowJitterM=5.0, altitudeChangeThresholdHighJitterM=10.0, altitudeJitterMaxConsideredAccurateM=1.5, defaultAltitudeRollingAverageWindowSmallSecs=6, defaultAltitudeRollingAverageWindowLargeSecs=15, maxHorizontalAccelerationMpsps=6.8, speedRollingAverageWindowS=4, speedCalculationTimeMaxSeconds=10, speedThresholdMinMps=0.4, speedThresholdMaxMps=55, fitWriteIntervalSeconds=30, maxGpsVerticalAccuracyForCalibrationM=9.0, maxGpsHorizontalAccuracyForVerticalCalibrationM=30.0}";
        }

        static public final class DeviceSettings {
            public String name = null;
            /**
             * Boxed, so null can stand for an absent bound; defaultValue is a primitive and always
             * holds a number.
             */
            public Integer minValue = null;
            public Integer maxValue = null;
            public int defaultValue = 0x12E;
        }
    }

    final class RecordingSettings {
        final public HashSet includedTypes;
        final public UserProfile userProfile;
        public boolean autoPause;
        public boolean autoResume;
        public FilterMode filterMode;

        /**
         * Defaults are auto-pause and auto-resume on, Kalman filtering and a fresh UserProfile.
         */
        public RecordingSettings() {
            autoPause = true;
            autoResume = true;
            filterMode = FilterMode.KALMAN;
            userProfile = new UserProfile();
            includedTypes = new HashSet();

            // peak period metrics are left out by default
            for (Metric.MetricType type : Metric.MetricType.values()) {
                // Filtering by category means a new MetricType added to any non-peak category
                // joins the default set without changes here.
                switch (type.getCategory()) {
                    case POWER_PEAK_PERIODS:
                    case HEARTRATE_PEAK_PERIODS:
                    case PACE_PEAK_PERIODS:
                        break;
                    default:
                        includedTypes.add(type);
                        break;
                }
            }
        }

        public enum FilterMode {
            NONE((short) 0),
            KALMAN((short) 1);

            private final short rawValue;

            FilterMode(short rawValue) {
                this.rawValue = rawValue;
            }

            /**
             * Searches values() linearly for a matching raw short. It returns null for a null
             * argument or an unknown value, e.g. 1 gives KALMAN, 0 gives NONE and 7 gives null.
             * The Short is unboxed only after the null check.
             */
            public static FilterMode fromRawValue(Short rawValue) {
                if (rawValue != null)
                    for (FilterMode mode : values()) {
                        if (mode.getRawValue() == rawValue) {
                            return mode;
                        }
                    }
                return null;
            }

            public final short getRawValue() {
                return rawValue;
            }
        }

        static final public class UserProfile {
            /**
             * Kept apart from the profile message's own gender. The constructor sets the int to 2
             * and the message to MALE, and nothing here keeps the two in step afterwards.
             */
            public int gender = 2;
            public final ReservedMesg profile = new ReservedMesg();

            public UserProfile() {
                // default profile values
                profile.setFieldValue(2, 0, (short) 30, 65535);
                // Seeds 70 into field 4, the one getWeight reads, so a new profile reports 70
                // before any setWeight call.
                profile.setFieldValue(4, 0, Float.valueOf(70.0F).floatValue(), 65535);
                gender = 2;
                profile.setGender(Gender.MALE);
            }

            /**
             * Kilograms, in the profile field that getWeight reads.
             */
            public final void setWeight(float weight) {
                profile.setFieldValue(4, 0, weight, 65535);
            }

            public final Weight getWeight() {
                // Falls back to 70 when field 4 is absent, the same value the constructor seeds,
                // so the Weight is never built from null.
                Float weight = profile.getFieldFloatValue(4);
                if (weight == null)
                    weight = Float.valueOf(70.0F);
                return new Weight(weight);
            }
        }
    }

    interface RecorderListener {
        /**
         * Receives RecorderState values; isInRide() tells active ride states apart from the rest.
         */
        void onStateChanged(RecorderState state);

        void onData(TimedSample sample);
    }

    void start();

    void stop();

    void pause();

    void resume();

    void forcePause();

    void forceResume();

    void reset();

    RecordingSettings getSettings();

    void configure(RecordingSettings settings2, Sport sport, SubSport peakPeriod);

    public interface SampleListener {
        void onSample(TimedSample sample);

    }

    interface FileListener {
        void onFile(File file);

    }

    void attachSensor(AbstractSensor sensor);

    void detachSensor(AbstractSensor sensor);

    void finish(Sport sport, SubSport peakPeriod);
}
