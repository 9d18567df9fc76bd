/*
 * Declares the app's remote configuration: feature flags identified by their remote key strings,
 * and Boolean, Double and Long config keys, each pairing a remote key with a default value.
 * Callers watch a flag or key as a Flow through the matching observe method, and fetch suspends
 * while new values are fetched. getUpdates exposes a StateFlow of key lists, and getConfig exposes
 * a flow of config entries.
 */
package com.dorsavia.android

import app.bike.BikeModel
import com.dorsavia.ridemanager.BooleanOperator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface RemoteConfig {

    /**
     * A flag is only its featureKey string, which observeFeature is given. Most flags are
     * singleton objects with fixed keys, while the OTA flags below build one key per bike model.
     */
    abstract class FeatureFlag(@JvmField val featureKey: String) {

        object SendRemoteLogFilesFeature : FeatureFlag("feature_send_remote_log_files_enabled")

        object AnalogBikesFeature : FeatureFlag("feature_analog_bikes_enabled")

        object BikeOwnershipFeature : FeatureFlag("feature_bike_ownership_enabled")

        object BikeServiceFeature : FeatureFlag("feature_bike_service_enabled")

        object BikeSecurityScreenFeature : FeatureFlag("feature_bike_security_screen_enabled")

        object AutoStartFeature : FeatureFlag("feature_auto_start_enabled")

        object AutoSaveFeature : FeatureFlag("feature_auto_save_enabled")

        object AutoDiscardFeature : FeatureFlag("feature_auto_discard_enabled")

        object BikeStatusOtaFeature : FeatureFlag("feature_bike_status_ota_enabled")

        object BikeInfoMoreInfoFeature : FeatureFlag("feature_bike_info_more_info_enabled")

        object TuneFeature : FeatureFlag("feature_tune_enabled")

        object CompanionDeviceFeature : FeatureFlag("feature_companion_device")

        object ElevationGraphFeature : FeatureFlag("feature_elevation_graph_enabled")

        object ScreenCustomisationFeature : FeatureFlag("feature_screen_customisation_screen_enabled")

        /**
         * One flag per bike model. The key is built from the enum constant name, so renaming a
         * BikeModel constant changes the remote key. For example, a model constant named X gives
         * the key "OTA_X_DISPLAY". Equality and hashCode use only bikeType, since the key is
         * derived from it. Instances can then serve as map or set keys.
         */
        data class OtaDisplayUpdate(@JvmField val bikeType: BikeModel) :
            FeatureFlag("OTA_" + bikeType.name + "_DISPLAY")

        /**
         * Same key scheme as the display flag, with a battery suffix: a model constant named X
         * gives "OTA_X_BATTERY".
         */
        data class OtaBatteryUpdate(@JvmField val bikeType: BikeModel) :
            FeatureFlag("OTA_" + bikeType.name + "_BATTERY")

        /**
         * Motor counterpart: a model constant named X gives "OTA_X_MOTOR".
         */
        data class OtaMotorUpdate(@JvmField val bikeType: BikeModel) :
            FeatureFlag("OTA_" + bikeType.name + "_MOTOR")

        object ShowRecordingStatHintFeature : FeatureFlag("feature_show_recording_stat_hint")

        object PostRidePoorDataWarningFeature : FeatureFlag("feature_post_ride_poor_data_warning_enabled")

        object PostRideBatteryConsumedFeature : FeatureFlag("feature_show_post_ride_battery_consumed_enabled")

        object TuneSmartControlFeature : FeatureFlag("feature_tune_smart_control_enabled")
    }

    /**
     * The default comes from BooleanOperator.And's booleanVal rather than from a literal, so it
     * follows whatever value that operator carries.
     */
    enum class BooleanConfigKey(val defaultValue: Boolean) {
        AUTO_DISCARD_OPERATOR(BooleanOperator.And.booleanVal);

        /**
         * Set in the enum body rather than per constant, so any constant added to this enum would
         * share this same remote key.
         */
        val remoteConfigKey: String = "auto_discard_operator"
    }

    /**
     * Each constant names its remote key and carries its Double default; observeDoubleConfig takes
     * these constants.
     */
    enum class DoubleConfigKey(val remoteConfigKey: String, val defaultValue: Double) {
        AUTO_DISCARD_DISTANCE("auto_discard_distance", 0.1),
        POOR_RIDE_DATA_NULL_PERCENTAGE("poor_ride_data_null_percentage", 0.15),
        POOR_RIDE_DATA_ACCURACY_PERCENTAGE("poor_ride_data_accuracy_percentage", 0.1),
        POOR_RIDE_DATA_LOCATION_PERCENTAGE("poor_ride_data_location_percentage", 0.1);
    }

    enum class LongConfigKey(val remoteConfigKey: String, val defaultValue: Long) {
        AUTO_DISCARD_DURATION("auto_discard_duration", 30),
        AUTO_END_INTERVAL("auto_end_interval", 180),
        POOR_RIDE_DATA_ACCURACY_METERS("poor_ride_data_accuracy_meters", 15);
    }

    fun setOverride(key: String)

    fun getUpdates(): StateFlow<List<String>>

    /** Every config entry, read again on each update (a RemoteConfigValuesFlow). */
    fun getConfig(): Flow<List<RemoteConfigValue>>

    fun observeFeature(key: FeatureFlag): Flow<Boolean>

    fun observeBooleanConfig(key: BooleanConfigKey): Flow<Boolean>

    fun observeLongConfig(key: LongConfigKey): Flow<Long>

    fun observeDoubleConfig(key: DoubleConfigKey): Flow<Double>

    suspend fun fetch()
}
