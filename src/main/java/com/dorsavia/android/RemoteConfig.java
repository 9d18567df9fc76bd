package com.dorsavia.android;

import kotlinx.coroutines.flow.k1_2;

/**
 * Feature flags and typed config values, each read through a remote key with a local default.
 */
public interface RemoteConfig {

    /**
     * Each flag is identified only by its remote key string, which must match the remote config
     * exactly.
     */
    public abstract class FeatureFlag {

        public final String featureKey;

        public FeatureFlag(String featureKey) {
            this.featureKey = featureKey;
        }

        /**
         * Stateless flags are singletons, so identity equality is enough and they define no
         * equals.
         */
        public static final class SendRemoteLogFilesFeature extends FeatureFlag {

            public static final SendRemoteLogFilesFeature INSTANCE = new SendRemoteLogFilesFeature();

            public SendRemoteLogFilesFeature() {
                super("feature_send_remote_log_files_enabled");
            }
        }

        public static final class AnalogBikesFeature extends FeatureFlag {

            public static final AnalogBikesFeature INSTANCE = new AnalogBikesFeature();

            public AnalogBikesFeature() {
                super("feature_analog_bikes_enabled");
            }
        }

        public static final class BikeOwnershipFeature extends FeatureFlag {

            public static final BikeOwnershipFeature INSTANCE = new BikeOwnershipFeature();

            public BikeOwnershipFeature() {
                super("feature_bike_ownership_enabled");
            }
        }

        public static final class BikeServiceFeature extends FeatureFlag {

            public static final BikeServiceFeature INSTANCE = new BikeServiceFeature();

            public BikeServiceFeature() {
                super("feature_bike_service_enabled");
            }
        }

        public static final class BikeSecurityScreenFeature extends FeatureFlag {

            public static final BikeSecurityScreenFeature INSTANCE = new BikeSecurityScreenFeature();

            public BikeSecurityScreenFeature() {
                super("feature_bike_security_screen_enabled");
            }
        }

        public static final class AutoStartFeature extends FeatureFlag {

            public static final AutoStartFeature INSTANCE = new AutoStartFeature();

            public AutoStartFeature() {
                super("feature_auto_start_enabled");
            }
        }

        public static final class AutoSaveFeature extends FeatureFlag {

            public static final AutoSaveFeature INSTANCE = new AutoSaveFeature();

            public AutoSaveFeature() {
                super("feature_auto_save_enabled");
            }
        }

        public static final class AutoDiscardFeature extends FeatureFlag {

            public static final AutoDiscardFeature INSTANCE = new AutoDiscardFeature();

            public AutoDiscardFeature() {
                super("feature_auto_discard_enabled");
            }
        }

        public static final class BikeStatusOtaFeature extends FeatureFlag {

            public static final BikeStatusOtaFeature INSTANCE = new BikeStatusOtaFeature();

            public BikeStatusOtaFeature() {
                super("feature_bike_status_ota_enabled");
            }
        }

        public static final class BikeInfoMoreInfoFeature extends FeatureFlag {

            public static final BikeInfoMoreInfoFeature INSTANCE = new BikeInfoMoreInfoFeature();

            public BikeInfoMoreInfoFeature() {
                super("feature_bike_info_more_info_enabled");
            }
        }

        public static final class TuneFeature extends FeatureFlag {

            public static final TuneFeature INSTANCE = new TuneFeature();

            public TuneFeature() {
                super("feature_tune_enabled");
            }
        }

        /**
         * This key has no "_enabled" suffix, unlike most flags. Keep it as it is or lookups will
         * miss.
         */
        public static final class CompanionDeviceFeature extends FeatureFlag {

            public static final CompanionDeviceFeature INSTANCE = new CompanionDeviceFeature();

            public CompanionDeviceFeature() {
                super("feature_companion_device");
            }
        }

        public static final class ElevationGraphFeature extends FeatureFlag {

            public static final ElevationGraphFeature INSTANCE = new ElevationGraphFeature();

            public ElevationGraphFeature() {
                super("feature_elevation_graph_enabled");
            }
        }

        /**
         * The key says "screen_customisation_screen", which differs from the class name. Callers
         * must use the key as written.
         */
        public static final class ScreenCustomisationFeature extends FeatureFlag {

            public static final ScreenCustomisationFeature INSTANCE = new ScreenCustomisationFeature();

            public ScreenCustomisationFeature() {
                super("feature_screen_customisation_screen_enabled");
            }
        }

        /**
         * One flag per bike model. The key is built from the enum constant name, so renaming a
         * BikeModel constant changes the remote key.
         */
        public static final class OtaDisplayUpdate extends FeatureFlag {

            public final app.bike.BikeModel bikeType;

            public OtaDisplayUpdate(app.bike.BikeModel bikeType) {
                // For example, a model constant named X gives the key "OTA_X_DISPLAY".
                super("OTA_" + bikeType.name() + "_DISPLAY");
                this.bikeType = bikeType;
            }

            /**
             * Equality and hashCode use only bikeType, since the key is derived from it. Instances
             * can then serve as map or set keys.
             */
            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof OtaDisplayUpdate)) {
                    return false;
                }
                OtaDisplayUpdate other = (OtaDisplayUpdate) o;
                return bikeType == other.bikeType;
            }

            @Override
            public final int hashCode() {
                return bikeType.hashCode();
            }

            @Override
            public final String toString() {
                return "OtaDisplayUpdate(bikeType=" + bikeType + ")";
            }
        }

        /**
         * Same scheme as the display flag, but with the "_BATTERY" suffix.
         */
        public static final class OtaBatteryUpdate extends FeatureFlag {

            public final app.bike.BikeModel bikeType;

            public OtaBatteryUpdate(app.bike.BikeModel bikeType) {
                super("OTA_" + bikeType.name() + "_BATTERY");
                this.bikeType = bikeType;
            }

            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof OtaBatteryUpdate)) {
                    return false;
                }
                OtaBatteryUpdate other = (OtaBatteryUpdate) o;
                return bikeType == other.bikeType;
            }

            @Override
            public final int hashCode() {
                return bikeType.hashCode();
            }

            @Override
            public final String toString() {
                return "OtaBatteryUpdate(bikeType=" + bikeType + ")";
            }
        }

        /**
         * Same scheme, with the "_MOTOR" suffix.
         */
        public static final class OtaMotorUpdate extends FeatureFlag {

            public final app.bike.BikeModel bikeType;

            public OtaMotorUpdate(app.bike.BikeModel bikeType) {
                super("OTA_" + bikeType.name() + "_MOTOR");
                this.bikeType = bikeType;
            }

            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof OtaMotorUpdate)) {
                    return false;
                }
                OtaMotorUpdate other = (OtaMotorUpdate) o;
                return bikeType == other.bikeType;
            }

            @Override
            public final int hashCode() {
                return bikeType.hashCode();
            }

            @Override
            public final String toString() {
                return "OtaMotorUpdate(bikeType=" + bikeType + ")";
            }
        }

        public static final class ShowRecordingStatHintFeature extends FeatureFlag {

            public static final ShowRecordingStatHintFeature INSTANCE = new ShowRecordingStatHintFeature();

            public ShowRecordingStatHintFeature() {
                super("feature_show_recording_stat_hint");
            }

        }

        public static final class PostRidePoorDataWarningFeature extends FeatureFlag {

            public static final PostRidePoorDataWarningFeature INSTANCE = new PostRidePoorDataWarningFeature();

            public PostRidePoorDataWarningFeature() {
                super("feature_post_ride_poor_data_warning_enabled");
            }
        }

        public static final class PostRideBatteryConsumedFeature extends FeatureFlag {

            public static final PostRideBatteryConsumedFeature INSTANCE = new PostRideBatteryConsumedFeature();

            public PostRideBatteryConsumedFeature() {
                super("feature_show_post_ride_battery_consumed_enabled");
            }
        }

        public static final class TuneSmartControlFeature extends FeatureFlag {

            public static final TuneSmartControlFeature INSTANCE = new TuneSmartControlFeature();

            public TuneSmartControlFeature() {
                super("feature_tune_smart_control_enabled");
            }
        }
    }

    /**
     * Boolean config values. The constructor hard-codes the remote key, so every constant here
     * maps to "auto_discard_operator".
     */
    enum BooleanConfigKey {
        AUTO_DISCARD_OPERATOR(
                com.dorsavia.ridemanager.BooleanOperator.And.getBooleanVal()
        );

        private final String remoteConfigKey;
        private final boolean defaultValue;

        BooleanConfigKey(
                boolean defaultValue
        ) {
            this.remoteConfigKey = "auto_discard_operator";
            this.defaultValue = defaultValue;
        }

        public boolean getDefaultValue() {
            return defaultValue;
        }

        public String getRemoteConfigKey() {
            return remoteConfigKey;
        }
    }

    /**
     * Double-valued config with per-key defaults. The defaults read as fractions, such as 0.15 for
     * 15 percent.
     */
    enum DoubleConfigKey {
        AUTO_DISCARD_DISTANCE("auto_discard_distance", 0.1),
        POOR_RIDE_DATA_NULL_PERCENTAGE("poor_ride_data_null_percentage", 0.15),
        POOR_RIDE_DATA_ACCURACY_PERCENTAGE("poor_ride_data_accuracy_percentage", 0.1),
        POOR_RIDE_DATA_LOCATION_PERCENTAGE("poor_ride_data_location_percentage", 0.1);

        private final String remoteConfigKey;
        private final double defaultValue;

        DoubleConfigKey(
                String remoteConfigKey,
                double defaultValue
        ) {
            this.remoteConfigKey = remoteConfigKey;
            this.defaultValue = defaultValue;
        }

        public double getDefaultValue() {
            return defaultValue;
        }

        public String getRemoteConfigKey() {
            return remoteConfigKey;
        }
    }

    /**
     * Long-valued config with defaults. Units are fixed by the consumers, not here.
     */
    enum LongConfigKey {
        AUTO_DISCARD_DURATION("auto_discard_duration", 30),
        AUTO_END_INTERVAL("auto_end_interval", 180),
        /**
         * The default is 15, a distance in metres judging by the key.
         */
        POOR_RIDE_DATA_ACCURACY_METERS("poor_ride_data_accuracy_meters", 15);

        private final String remoteConfigKey;
        private final long defaultValue;

        LongConfigKey(
                String remoteConfigKey,
                long defaultValue
        ) {
            this.remoteConfigKey = remoteConfigKey;
            this.defaultValue = defaultValue;
        }

        public long getDefaultValue() {
            return defaultValue;
        }

        public String getRemoteConfigKey() {
            return remoteConfigKey;
        }
    }

    /**
     * Forces a value for the given key, overriding the remote one.
     */
    void setOverride(String key);

    k1_2 getUpdates();
    RemoteConfigValuesFlow getConfig();
    /**
     * Each observe method emits a flow of the current value for its key type.
     */
    kotlinx.coroutines.flow.h_2<Boolean> observeFeature(FeatureFlag key);
    kotlinx.coroutines.flow.h_2<Boolean> observeBooleanConfig(
            BooleanConfigKey key
    );
    kotlinx.coroutines.flow.h_2<Long> observeLongConfig(
            LongConfigKey key
    );
    kotlinx.coroutines.flow.h_2<Double> observeDoubleConfig(
            DoubleConfigKey key
    );
    /**
     * A suspend function in continuation-passing form. It returns either the result or a
     * suspension marker.
     */
    Object fetch(kotlin.coroutines.d_2<? super kt.NoResult> callback);
}
