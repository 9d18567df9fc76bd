package com.dorsavia.turboconnect.api.bikesettings

/**
 * Bike settings types.
 */
enum class BikeSettingsType {
    /**
     * This identifies ride settings.
     */
    RIDE
}
