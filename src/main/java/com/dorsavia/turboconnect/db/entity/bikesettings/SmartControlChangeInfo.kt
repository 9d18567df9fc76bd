package com.dorsavia.turboconnect.db.entity.bikesettings

/**
 * What made smart control change; stored by constant name.
 */
enum class SmartControlChangeInfo {
    MANUAL_DISABLED,
    DISTANCE,
    TIME,
    HEART_RATE,
    CUSTOM_SMART_CONTROL,
    END_REACHED,
}
