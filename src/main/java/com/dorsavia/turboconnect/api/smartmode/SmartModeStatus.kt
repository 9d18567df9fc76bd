/*
 * Lists the three status values of smart mode: active, inactive, paused.
 */
package com.dorsavia.turboconnect.api.smartmode

public enum class SmartModeStatus {
    ACTIVE,
    INACTIVE,
    PAUSED
}
