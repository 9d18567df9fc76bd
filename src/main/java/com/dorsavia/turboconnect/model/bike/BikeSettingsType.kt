/*
 * Names the kinds of bike settings records as plain string constants rather than an enum, so the
 * values are stored, sent and compared as raw strings.
 */
package com.dorsavia.turboconnect.model.bike

object BikeSettingsType {
    const val RIDE = "RIDE"

    const val TUNE = "TUNE"

    const val PRODUCTION = "PRODUCTION"

    const val DEFAULT = "DEFAULT"

    const val BIKENAME = "BIKENAME"

    const val PRESET = "PRESET"

    const val APP_CONNECT = "APP_CONNECT"

    const val APP_DISCONNECT = "APP_DISCONNECT"

    const val DIAGNOSE = "DIAGNOSE"

    const val ADVANCED_DIAGNOSE = "ADVANCED_DIAGNOSE"

    /**
     * This constant's name and value differ, as does BIKE_RIDE_LOG's ("RIDELOG"). Matching against
     * stored strings therefore has to use the value, not the name.
     */
    const val BIKE_LOCK = "BIKELOCK"

    const val BIKE_RIDE_LOG = "RIDELOG"

    const val COMPONENT_SCAN = "COMPONENT_SCAN"

    const val UPDATED = "UPDATED"

    const val UPDATE_FAILED = "UPDATE_FAILED"

    const val UPDATE_PROCESS = "UPDATE_PROCESS"

    const val ERROR = "ERROR"
}
