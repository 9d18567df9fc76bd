/*
 * Kinds of SmartMode configuration passed to getConfiguration as its type.
 */
package com.dorsavia.turboconnect.api.smartmode

enum class SmartModeConfigurationType {
    BY_DISTANCE,
    BY_TIME,
    BY_HEART_RATE,
    NONE
}
