/*
 * Lists the policies the app needs for TurboConnect SDK features, pairing each enum constant with
 * a fixed string id. Code can refer to a policy by constant, while the id gives its text form. The
 * ids are dotted paths grouped by feature area. Plain SDK calls use a single segment, and grouped
 * features use a first segment such as knownBikes, presets, ota, tuneConfiguration, bikeMetrics,
 * bikeLock or bikeScreens. Settings that can be both read and written get separate read and write
 * ids, so each direction is a policy of its own.
 */
package com.dorsavia.turboconnect.model.auth

/**
 * The policies required by the app to access different TurboConnect SDK features.
 */
enum class Policy(val id: String) {
    /**
     * Single-segment ids like this one name top-level SDK calls. The id is camelCase and the
     * constant is upper snake case, so turning the enum name into text does not give the id; read
     * id whenever the string form is needed.
     */
    SUBSCRIBE_FOR_ERRORS("subscribeForErrors"),
    SUBSCRIBE_FOR_SCAN_EVENTS("subscribeForScanEvents"),
    START_SCAN("startScan"),
    SUBSCRIBE_FOR_CONNECTION_EVENTS("subscribeForConnectionEvents"),
    OPEN_CONNECTION("openConnection"),
    GET_CONNECTED_BIKE("getConnectedBike"),
    READ_ERROR_LOG("readErrorLog"),
    READ_RIDE_LOG("readRideLog"),
    BIKE_UPDATES_AVAILABLE("bikeUpdatesAvailable"),
    GET_TUNE_CONFIGURATION("getTuneConfiguration"),
    /**
     * From here on the ids are dotted, and the first segment names the feature group. For example,
     * knownBikes.getKnownBikes sits in knownBikes, and the constant name joins the same segments
     * with underscores.
     */
    KNOWN_BIKES_SUBSCRIBE_FOR_KNOWN_BIKES("knownBikes.subscribeForKnownBikes"),
    KNOWN_BIKES_GET_KNOWN_BIKES("knownBikes.getKnownBikes"),
    KNOWN_BIKES_FORGET_KNOWN_BIKE("knownBikes.forgetKnownBike"),
    /**
     * All seven presets ids are single actions on presets, with no read or write suffix.
     */
    PRESETS_APPLY_PRESET("presets.applyPreset"),
    PRESETS_CREATE_PRESET("presets.createPreset"),
    PRESETS_UPDATE_PRESET("presets.updatePreset"),
    PRESETS_GET_PRESETS("presets.getPresets"),
    PRESETS_DELETE_PRESET("presets.deletePreset"),
    PRESETS_GET_DEFAULT_PRESET("presets.getDefaultPreset"),
    PRESETS_RESET_TO_DEFAULT_TUNE_VALUES("presets.resetToDefaultTuneValues"),
    /**
     * ota.start is the only id in the ota group.
     */
    OTA_START("ota.start"),
    /**
     * smartMode has one id with no read/write suffix, unlike the otherSettings entries below,
     * which come in READ/WRITE pairs.
     */
    TUNE_CONFIGURATION_SMART_MODE("tuneConfiguration.smartMode"),
    /**
     * Each otherSettings entry is split into a .read id and a .write id, so the two are distinct
     * values. Adding a setting in the same style means adding both constants.
     */
    TUNE_CONFIGURATION_OTHER_SETTINGS_ACCELERATION_RESPONSE_READ("tuneConfiguration.otherSettings.accelerationResponse.read"),
    TUNE_CONFIGURATION_OTHER_SETTINGS_ACCELERATION_RESPONSE_WRITE("tuneConfiguration.otherSettings.accelerationResponse.write"),
    TUNE_CONFIGURATION_OTHER_SETTINGS_FAKE_CHANNEL_READ("tuneConfiguration.otherSettings.fakeChannel.read"),
    TUNE_CONFIGURATION_OTHER_SETTINGS_FAKE_CHANNEL_WRITE("tuneConfiguration.otherSettings.fakeChannel.write"),
    TUNE_CONFIGURATION_OTHER_SETTINGS_BATTERY_BEEPER_READ("tuneConfiguration.otherSettings.batteryBeeper.read"),
    TUNE_CONFIGURATION_OTHER_SETTINGS_BATTERY_BEEPER_WRITE("tuneConfiguration.otherSettings.batteryBeeper.write"),
    TUNE_CONFIGURATION_OTHER_SETTINGS_DISTANCE_UNIT_READ("tuneConfiguration.otherSettings.distanceUnit.read"),
    TUNE_CONFIGURATION_OTHER_SETTINGS_DISTANCE_UNIT_WRITE("tuneConfiguration.otherSettings.distanceUnit.write"),
    TUNE_CONFIGURATION_OTHER_SETTINGS_SCREEN_BRIGHTNESS_READ("tuneConfiguration.otherSettings.screenBrightness.read"),
    TUNE_CONFIGURATION_OTHER_SETTINGS_SCREEN_BRIGHTNESS_WRITE("tuneConfiguration.otherSettings.screenBrightness.write"),
    TUNE_CONFIGURATION_OTHER_SETTINGS_DARK_MODE_READ("tuneConfiguration.otherSettings.darkMode.read"),
    TUNE_CONFIGURATION_OTHER_SETTINGS_DARK_MODE_WRITE("tuneConfiguration.otherSettings.darkMode.write"),
    TUNE_CONFIGURATION_OTHER_SETTINGS_AUTO_OFF_READ("tuneConfiguration.otherSettings.autoOff.read"),
    TUNE_CONFIGURATION_OTHER_SETTINGS_AUTO_OFF_WRITE("tuneConfiguration.otherSettings.autoOff.write"),
    /**
     * The id segment is hour1224, which is the constant's HOUR_1224 without the underscore and in
     * lower case.
     */
    TUNE_CONFIGURATION_OTHER_SETTINGS_HOUR_1224_READ("tuneConfiguration.otherSettings.hour1224.read"),
    TUNE_CONFIGURATION_OTHER_SETTINGS_HOUR_1224_WRITE("tuneConfiguration.otherSettings.hour1224.write"),
    TUNE_CONFIGURATION_OTHER_SETTINGS_KEY_VIBRATION_READ("tuneConfiguration.otherSettings.keyVibration.read"),
    TUNE_CONFIGURATION_OTHER_SETTINGS_KEY_VIBRATION_WRITE("tuneConfiguration.otherSettings.keyVibration.write"),
    TUNE_CONFIGURATION_OTHER_SETTINGS_BATTERY_DISCHARGE_BEHAVIOUR_READ("tuneConfiguration.otherSettings.batteryDischargeBehaviour.read"),
    TUNE_CONFIGURATION_OTHER_SETTINGS_BATTERY_DISCHARGE_BEHAVIOUR_WRITE("tuneConfiguration.otherSettings.batteryDischargeBehaviour.write"),
    /**
     * The constant name has a SYSTEM segment that the id lacks. The ids are
     * tuneConfiguration.otherSettings.defaultTravelMode.read and
     * tuneConfiguration.otherSettings.defaultTravelMode.write.
     */
    TUNE_CONFIGURATION_OTHER_SETTINGS_SYSTEM_DEFAULT_TRAVEL_MODE_READ("tuneConfiguration.otherSettings.defaultTravelMode.read"),
    TUNE_CONFIGURATION_OTHER_SETTINGS_SYSTEM_DEFAULT_TRAVEL_MODE_WRITE("tuneConfiguration.otherSettings.defaultTravelMode.write"),
    TUNE_CONFIGURATION_OTHER_SETTINGS_SHUTTLE_READ("tuneConfiguration.otherSettings.shuttle.read"),
    TUNE_CONFIGURATION_OTHER_SETTINGS_SHUTTLE_WRITE("tuneConfiguration.otherSettings.shuttle.write"),
    TUNE_CONFIGURATION_OTHER_SETTINGS_RECORD_STATUS_ICON_READ("tuneConfiguration.otherSettings.recordStatusIcon.read"),
    TUNE_CONFIGURATION_OTHER_SETTINGS_RECORD_STATUS_ICON_WRITE("tuneConfiguration.otherSettings.recordStatusIcon.write"),
    TUNE_CONFIGURATION_OTHER_SETTINGS_CHARGE_LIMIT_READ("tuneConfiguration.otherSettings.chargeLimit.read"),
    TUNE_CONFIGURATION_OTHER_SETTINGS_CHARGE_LIMIT_WRITE("tuneConfiguration.otherSettings.chargeLimit.write"),
    /**
     * availableModes covers three modes (eco, trail, turbo), each with support and peakPower, and
     * each of those has read and write. That gives 3 × 2 × 2 = 12 constants, ending with
     * turbo.peakPower.write.
     */
    TUNE_CONFIGURATION_AVAILABLE_MODES_ECO_SUPPORT_READ("tuneConfiguration.availableModes.eco.support.read"),
    TUNE_CONFIGURATION_AVAILABLE_MODES_ECO_SUPPORT_WRITE("tuneConfiguration.availableModes.eco.support.write"),
    TUNE_CONFIGURATION_AVAILABLE_MODES_ECO_PEAK_POWER_READ("tuneConfiguration.availableModes.eco.peakPower.read"),
    TUNE_CONFIGURATION_AVAILABLE_MODES_ECO_PEAK_POWER_WRITE("tuneConfiguration.availableModes.eco.peakPower.write"),
    TUNE_CONFIGURATION_AVAILABLE_MODES_TRAIL_SUPPORT_READ("tuneConfiguration.availableModes.trail.support.read"),
    TUNE_CONFIGURATION_AVAILABLE_MODES_TRAIL_SUPPORT_WRITE("tuneConfiguration.availableModes.trail.support.write"),
    TUNE_CONFIGURATION_AVAILABLE_MODES_TRAIL_PEAK_POWER_READ("tuneConfiguration.availableModes.trail.peakPower.read"),
    TUNE_CONFIGURATION_AVAILABLE_MODES_TRAIL_PEAK_POWER_WRITE("tuneConfiguration.availableModes.trail.peakPower.write"),
    TUNE_CONFIGURATION_AVAILABLE_MODES_TURBO_SUPPORT_READ("tuneConfiguration.availableModes.turbo.support.read"),
    TUNE_CONFIGURATION_AVAILABLE_MODES_TURBO_SUPPORT_WRITE("tuneConfiguration.availableModes.turbo.support.write"),
    TUNE_CONFIGURATION_AVAILABLE_MODES_TURBO_PEAK_POWER_READ("tuneConfiguration.availableModes.turbo.peakPower.read"),
    TUNE_CONFIGURATION_AVAILABLE_MODES_TURBO_PEAK_POWER_WRITE("tuneConfiguration.availableModes.turbo.peakPower.write"),
    /**
     * bikeMetrics ids follow component, then info or liveData, then field; battery ids add primary
     * or extender before the field. None of these ids carries a read or write suffix.
     */
    BIKE_METRICS_BATTERY_INFO_PRIMARY_MODEL_NAME("bikeMetrics.battery.info.primary.modelName"),
    BIKE_METRICS_BATTERY_INFO_PRIMARY_SERIAL_NUMBER("bikeMetrics.battery.info.primary.serialNumber"),
    BIKE_METRICS_BATTERY_INFO_PRIMARY_TOTAL_CHARGE_CYCLES("bikeMetrics.battery.info.primary.totalChargeCycles"),
    BIKE_METRICS_BATTERY_INFO_PRIMARY_ON_BIKE_CHARGE_CYCLES("bikeMetrics.battery.info.primary.onBikeChargeCycles"),
    BIKE_METRICS_BATTERY_INFO_PRIMARY_FULL_CAPACITY("bikeMetrics.battery.info.primary.fullCapacity"),
    BIKE_METRICS_BATTERY_INFO_PRIMARY_HARDWARE_VERSION("bikeMetrics.battery.info.primary.hardwareVersion"),
    BIKE_METRICS_BATTERY_INFO_PRIMARY_SOFTWARE_VERSION("bikeMetrics.battery.info.primary.softwareVersion"),
    /**
     * The extender info ids repeat the same seven fields as primary, from modelName to
     * softwareVersion, with extender in place of primary.
     */
    BIKE_METRICS_BATTERY_INFO_EXTENDER_MODEL_NAME("bikeMetrics.battery.info.extender.modelName"),
    BIKE_METRICS_BATTERY_INFO_EXTENDER_SERIAL_NUMBER("bikeMetrics.battery.info.extender.serialNumber"),
    BIKE_METRICS_BATTERY_INFO_EXTENDER_TOTAL_CHARGE_CYCLES("bikeMetrics.battery.info.extender.totalChargeCycles"),
    BIKE_METRICS_BATTERY_INFO_EXTENDER_ON_BIKE_CHARGE_CYCLES("bikeMetrics.battery.info.extender.onBikeChargeCycles"),
    BIKE_METRICS_BATTERY_INFO_EXTENDER_FULL_CAPACITY("bikeMetrics.battery.info.extender.fullCapacity"),
    BIKE_METRICS_BATTERY_INFO_EXTENDER_HARDWARE_VERSION("bikeMetrics.battery.info.extender.hardwareVersion"),
    BIKE_METRICS_BATTERY_INFO_EXTENDER_SOFTWARE_VERSION("bikeMetrics.battery.info.extender.softwareVersion"),
    /**
     * Battery liveData also comes in two sets of seven fields, one for primary and one for
     * extender, in the same field order.
     */
    BIKE_METRICS_BATTERY_LIVE_DATA_PRIMARY_REMAINING_CAPACITY("bikeMetrics.battery.liveData.primary.remainingCapacity"),
    BIKE_METRICS_BATTERY_LIVE_DATA_PRIMARY_HEALTH("bikeMetrics.battery.liveData.primary.health"),
    BIKE_METRICS_BATTERY_LIVE_DATA_PRIMARY_TEMPERATURE("bikeMetrics.battery.liveData.primary.temperature"),
    BIKE_METRICS_BATTERY_LIVE_DATA_PRIMARY_VOLTAGE_LEVEL("bikeMetrics.battery.liveData.primary.voltageLevel"),
    BIKE_METRICS_BATTERY_LIVE_DATA_PRIMARY_CURRENT_LEVEL("bikeMetrics.battery.liveData.primary.currentLevel"),
    BIKE_METRICS_BATTERY_LIVE_DATA_PRIMARY_CHARGING_ACTIVE("bikeMetrics.battery.liveData.primary.chargingActive"),
    BIKE_METRICS_BATTERY_LIVE_DATA_PRIMARY_STATE_OF_CHARGE("bikeMetrics.battery.liveData.primary.stateOfCharge"),
    BIKE_METRICS_BATTERY_LIVE_DATA_EXTENDER_REMAINING_CAPACITY("bikeMetrics.battery.liveData.extender.remainingCapacity"),
    BIKE_METRICS_BATTERY_LIVE_DATA_EXTENDER_HEALTH("bikeMetrics.battery.liveData.extender.health"),
    BIKE_METRICS_BATTERY_LIVE_DATA_EXTENDER_TEMPERATURE("bikeMetrics.battery.liveData.extender.temperature"),
    BIKE_METRICS_BATTERY_LIVE_DATA_EXTENDER_VOLTAGE_LEVEL("bikeMetrics.battery.liveData.extender.voltageLevel"),
    BIKE_METRICS_BATTERY_LIVE_DATA_EXTENDER_CURRENT_LEVEL("bikeMetrics.battery.liveData.extender.currentLevel"),
    BIKE_METRICS_BATTERY_LIVE_DATA_EXTENDER_CHARGING_ACTIVE("bikeMetrics.battery.liveData.extender.chargingActive"),
    BIKE_METRICS_BATTERY_LIVE_DATA_EXTENDER_STATE_OF_CHARGE("bikeMetrics.battery.liveData.extender.stateOfCharge"),
    /**
     * Motor and hmi ids have no primary/extender level; the path goes straight from info or
     * liveData to the field.
     */
    BIKE_METRICS_MOTOR_INFO_SERIAL_NUMBER("bikeMetrics.motor.info.serialNumber"),
    BIKE_METRICS_MOTOR_INFO_HARDWARE_VERSION("bikeMetrics.motor.info.hardwareVersion"),
    BIKE_METRICS_MOTOR_INFO_SOFTWARE_VERSION("bikeMetrics.motor.info.softwareVersion"),
    BIKE_METRICS_MOTOR_LIVE_DATA_TEMPERATURE("bikeMetrics.motor.liveData.temperature"),
    BIKE_METRICS_MOTOR_LIVE_DATA_POWER("bikeMetrics.motor.liveData.power"),
    BIKE_METRICS_MOTOR_LIVE_DATA_RIDER_INPUT_POWER("bikeMetrics.motor.liveData.riderInputPower"),
    BIKE_METRICS_SYSTEM_INFO_MODEL_ID("bikeMetrics.system.info.modelId"),
    BIKE_METRICS_SYSTEM_INFO_DOMAIN("bikeMetrics.system.info.domain"),
    BIKE_METRICS_SYSTEM_INFO_SERIAL_NUMBER("bikeMetrics.system.info.serialNumber"),
    BIKE_METRICS_SYSTEM_INFO_SOFTWARE_VERSION("bikeMetrics.system.info.softwareVersion"),
    BIKE_METRICS_SYSTEM_INFO_SPEED_LIMIT("bikeMetrics.system.info.speedLimit"),
    BIKE_METRICS_SYSTEM_LIVE_DATA_ODOMETER("bikeMetrics.system.liveData.odometer"),
    BIKE_METRICS_SYSTEM_LIVE_DATA_CADENCE("bikeMetrics.system.liveData.cadence"),
    BIKE_METRICS_SYSTEM_LIVE_DATA_SPEED("bikeMetrics.system.liveData.speed"),
    /**
     * These two constant names drop LIVE_DATA, but both ids still sit under
     * bikeMetrics.system.liveData.
     */
    BIKE_METRICS_SYSTEM_ALT_GAIN("bikeMetrics.system.liveData.altGain"),
    BIKE_METRICS_SYSTEM_GRADIENT("bikeMetrics.system.liveData.gradient"),
    BIKE_METRICS_HMI_INFO_SERIAL_NUMBER("bikeMetrics.hmi.info.serialNumber"),
    BIKE_METRICS_HMI_INFO_HARDWARE_VERSION("bikeMetrics.hmi.info.hardwareVersion"),
    BIKE_METRICS_HMI_INFO_SOFTWARE_VERSION("bikeMetrics.hmi.info.softwareVersion"),
    /**
     * accelerationResponse and shuttle also appear under tuneConfiguration.otherSettings, but
     * these bikeMetrics.motor.liveData ids are different strings from those read/write ids.
     */
    BIKE_METRICS_MOTOR_LIVE_DATA_ACCELERATION_RESPONSE("bikeMetrics.motor.liveData.accelerationResponse"),
    BIKE_METRICS_MOTOR_LIVE_DATA_SHUTTLE("bikeMetrics.motor.liveData.shuttle"),
    BIKE_METRICS_MOTOR_LIVE_DATA_ASSIST_LIVE_INFO("bikeMetrics.motor.liveData.assistLiveInfo"),
    /**
     * This system-level stateOfCharge id is separate from the per-battery stateOfCharge ids under
     * battery.liveData.primary and battery.liveData.extender.
     */
    BIKE_METRICS_SYSTEM_LIVE_DATA_STATE_OF_CHARGE("bikeMetrics.system.liveData.stateOfCharge"),
    /**
     * Although declared after the other system entries, this id belongs to the system.info branch,
     * like modelId and speedLimit.
     */
    BIKE_METRICS_SYSTEM_INFO_HAS_BATTERY_EXTENDER("bikeMetrics.system.info.hasBatteryExtender"),
    /**
     * bikeLock ids are actions. The PIN has setPin and getPin, while alarm and autoLock each have
     * an enable and a disable id.
     */
    BIKE_LOCK_SET_PIN("bikeLock.setPin"),
    BIKE_LOCK_GET_PIN("bikeLock.getPin"),
    BIKE_LOCK_LOCK("bikeLock.lock"),
    BIKE_LOCK_UNLOCK("bikeLock.unlock"),
    BIKE_LOCK_ENABLE_ALARM("bikeLock.enableAlarm"),
    BIKE_LOCK_DISABLE_ALARM("bikeLock.disableAlarm"),
    BIKE_LOCK_ENABLE_AUTO_LOCK("bikeLock.enableAutoLock"),
    BIKE_LOCK_DISABLE_AUTO_LOCK("bikeLock.disableAutoLock"),
    /**
     * bikeScreens has four action ids (add, update, delete and reset) that cover changes to
     * screens.
     */
    BIKE_SCREENS_ADD("bikeScreens.add"),
    BIKE_SCREENS_UPDATE("bikeScreens.update"),
    BIKE_SCREENS_DELETE("bikeScreens.delete"),
    /**
     * Declaration order fixes each constant's ordinal and the order of values(), so inserting a
     * constant in the middle shifts every later ordinal. Any use that stores ordinals instead of
     * ids depends on this order staying the same.
     */
    BIKE_SCREENS_RESET("bikeScreens.reset"),
}
