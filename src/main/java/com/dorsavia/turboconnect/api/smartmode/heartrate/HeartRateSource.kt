/*
 * Marks where a reading came from; only USER readings are published and pause bike readings.
 */
package com.dorsavia.turboconnect.api.smartmode.heartrate

enum class HeartRateSource {
    BIKE,
    USER
}
