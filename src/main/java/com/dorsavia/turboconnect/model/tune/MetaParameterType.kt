/*
 * Names each known parameter a ParameterMeta can be tagged with, so code can tell them apart by
 * meaning.
 */
package com.dorsavia.turboconnect.model.tune

/**
 * Set of supported, mapped parameters
 */
enum class MetaParameterType {
    ASSIST_SUPPORT,
    ASSIST_PEAK_POWER,
    ACCELERATION_RESPONSE,
    BATTERY_BEEPER,
    DISTANCE_UNITS,
    SCREEN_BRIGHTNESS,
    RECORD_STATUS_ICON,
    FAKE_CHANNEL,
    DARK_MODE,
    BATTERY_DISCHARGE_BEHAVIOUR,
    SHUTTLE,
    /**
     * ParameterMeta uses this as its parameterType when none is given.
     */
    OTHER,

    SYSTEM_DEFAULT_TRAVEL_MODE,
    SYSTEM_AUTO_OFF,
    SYSTEM_HOUR_12_24,
    KEY_VIBRATION,

    CHARGE_LIMIT,
}
