package com.dorsavia.turboconnect.pubsub

// key is the lookup key of the component's error details string
enum class Component(val key: String) {
    /**
     * Each entry's key must match an existing error details string key.
     */
    BATTERY("error_details_battery_error"),
    BATTERY_EXTENDER("error_details_battery_extender_error"),
    MOTOR("error_details_motor_error"),
    HMI("error_details_hmi_error"),
}
